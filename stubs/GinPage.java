/*
 * Host example: plays the web page that hosts the Gin applet. It hands the applet its parameters
 * (player_name, and home pointing at the local HomeServer), starts it, and turns typed commands
 * into the events that the renderer would send for a user's clicks and drags, dispatched through
 * the Stage. After each command it sends render frames until nothing moves and prints the table.
 */
import card.Card;
import card.CardSpot;

import gui.wt.WTSpot;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTEvent;
import wtstagehand.gui.FrameButton;

/**
 * Runs the Gin applet without a browser: init and start happen in the constructor, every input
 * goes to the applet's stage as a synthetic event, and settle must follow any input before the
 * table state is read back.
 */
public class GinPage {
  final Gin gin = new Gin();

  GinPage(String playerName, String home) {
    // Unlike a browser's applet stub, which supplies the page and code URLs and an applet context,
    // this one returns null for all three and ignores resize requests; only player_name and home
    // give values, and any other parameter name gives null.
    gin.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
      public String getParameter(String name) {
        return name.equals("player_name") ? playerName : name.equals("home") ? home : null;
      }
    });
    gin.init();
    gin.start();
  }

  void send(int type, int x, WTContainer picked) {
    gin.stage.onEvent(new WTEvent(type, x, 300, picked));
  }

  void click(WTContainer picked) {
    send(WTEvent.MOUSE_DOWN, 400, picked);
    send(WTEvent.MOUSE_UP, 400, picked);
  }

  /**
   * Sends render frames until nothing has moved for 20 frames in a row.
   */
  void settle() {
    for(int quiet = 0; quiet < 20; quiet = gin.stage.isMoving() ? 0 : quiet + 1)
      send(WTEvent.RENDER, 0, null);
  }

  FrameButton button(String name) {
    GinWTCardGUI gui = (GinWTCardGUI) gin.gui;
    FrameButton buttons[] = {gui.dealBox.deal, gui.dealBox.pass, gui.knock, gui.done, gui.cancel};
    for(int i = 0; i < buttons.length; i++)
      if(buttons[i].text.startsWith(name + ".")) return buttons[i];
    return null;
  }

  /**
   * Runs one typed command; false for quit.
   */
  boolean command(String line) {
    String words[] = line.trim().split("\\s+");
    String word = words[0].toLowerCase();
    Card card = null;
    if(word.equals("quit")) return false;
    else if(word.equals("newgame")) gin.newGame();
    else if(word.equals("drag") && words.length > 1) {
      send(WTEvent.MOUSE_DOWN, 400, null);
      send(WTEvent.MOUSE_MOVE, 400 + Integer.parseInt(words[1]), null);
      send(WTEvent.MOUSE_UP, 400 + Integer.parseInt(words[1]), null);
    } else if(button(word) != null) click(button(word).group);
    else if(word.equals("deck") || word.equals("discard")) card = gin.rules.getSpot(word.equals("deck") ? 0 : 1).firstCard();
    else for(int i = 0; i < gin.player.size(); i++)
      if(gin.player.cardAt(i).toString().equalsIgnoreCase(word)) card = gin.player.cardAt(i);
    if(card != null) click((WTContainer) gin.gui.models.get(card));
    else if(!word.matches("quit|newgame|drag|deal|pass|knock|done|cancel")) {
      System.out.println("Commands: deal, pass, knock, done, cancel, deck, discard, a card of your hand (e.g. 10H), drag <pixels>, newgame, quit");
      return true;
    }
    settle();
    print();
    return true;
  }

  String cards(CardSpot spot, boolean faces) {
    String text = "";
    for(int i = 0; i < spot.size(); i++) {
      Card card = spot.cardAt(i);
      String name = faces ? card.toString() : "##";
      text += ((WTContainer) gin.gui.models.get(card)).getColor() != 0 ? " *" + name + "*" : " " + name;
    }
    return text;
  }

  void print() {
    GinWTCardGUI gui = (GinWTCardGUI) gin.gui;
    System.out.println("Status: " + gui.status + (gui.substatus.length() > 0 ? " / " + gui.substatus : ""));
    for(int i = 0; i < gui.players.length; i++) {
      GinScoreBubble score = (GinScoreBubble) gui.playerScores[i];
      WTSpot hand = gui.players[i].getHand();
      System.out.println((score.highlight ? "> " : "  ") + gin.rules.getPlayer(i).getName() + " [" + score.text + " "
                         + score.score.text + "]" + (gui.players[i].pointer.blink ? " (pointer blinks)" : "") + ":"
                         + cards(gin.rules.getPlayer(i), hand.faces));
    }
    CardSpot discard = gin.rules.getSpot(1);
    System.out.println("  Discard: " + (discard.size() > 0 ? cards(discard, true).split(" ")[1] : "empty")
                       + " (" + discard.size() + " cards), deck: " + gin.rules.getDeck().size() + " cards, table turned "
                       + Math.round(gui.getTable().getYaw()) + " degrees");
    String unlocked = "";
    String names[] = {"deal", "pass", "knock", "done", "cancel"};
    for(int i = 0; i < names.length; i++)
      if(!button(names[i]).locked) unlocked += " " + names[i];
    System.out.println("  Unlocked:" + (unlocked.length() > 0 ? unlocked : " none"));
  }

  public static void main(String args[]) throws Exception {
    System.setProperty("java.awt.headless", "false");
    GinPage page = new GinPage(args.length > 0 ? args[0] : "Player", HomeServer.start());
    page.settle();
    page.print();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for(String line; (line = in.readLine()) != null; ) {
      try {
        if(!page.command(line)) break;
      } catch(RuntimeException e) {
        // As a browser's Java console would, it shows the applet's error and goes on.
        e.printStackTrace();
      }
    }
    page.gin.stop();
    page.gin.destroy();
    System.exit(0);
  }
}
