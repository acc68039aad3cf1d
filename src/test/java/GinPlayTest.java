/*
 * The jobs of a game of Gin, played through Stage events as a user plays them.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WTEvent;

class GinPlayTest {
  /**
   * The local player's hand holds three runs, AC-3C, 4D-6D and 7S-9S, and leaves KH as its only
   * loose card.
   */
  static final String YOU = "AC 2C 3C 4D 5D 6D 7S 8S 9S KH";
  /**
   * No three of the computer's cards form a run or a set: its values are all different, and only
   * 5H 6H share a suit in sequence.
   */
  static final String COMPUTER = "5H 6H KC QD JS 9C 2D 4S 10S 8D";

  @Test
  void dealGivesTenCardsEachAnUpcardAndYourTurn() {
    GinTable t = new GinTable(null);
    assertTrue(t.unlocked("deal"));
    t.press("deal");
    // Spot IDs follow CardRules: 0 is the deck, 1 is the one card spot (the discard pile), 2 and 3
    // are seats 0 and 1, so 52 - 10 - 10 - 1 leaves 31 in the deck.
    assertEquals(10, t.size(2));
    assertEquals(10, t.size(3));
    assertEquals(1, t.size(1));
    assertEquals(31, t.size(0));
    assertFalse(t.unlocked("deal"));
    assertTrue(t.unlocked("pass"));
    assertEquals("Take Discard Or Pass.", t.gui.status);
    // The name panel and the blinking pointer both mark seat 0's turn.
    assertTrue(t.gui.playerScores[0].highlight && !t.gui.playerScores[1].highlight);
    assertTrue(t.gui.players[0].pointer.blink && !t.gui.players[1].pointer.blink);
  }

  @Test
  void drawAndDiscardThenTheComputerPlays() {
    GinTable t = new GinTable(null);
    t.press("deal");
    // Fixes the upcard and both hands by name after the deal, so the clicks below have known
    // results.
    t.rig("KD", YOU, COMPUTER);
    t.click("AC");                       // only the upcard may be taken on the first pick
    assertEquals(10, t.size(2));
    t.click("KD");
    assertEquals(11, t.size(2));
    assertEquals("Tester Takes Discard.", t.gui.status);
    assertEquals("Discard Card.", t.gui.substatus);
    assertTrue(t.unlocked("knock") && !t.unlocked("pass"));
    // Clicking the card just taken from the discard pile is refused, and the hand keeps 11 cards.
    t.click("KD");
    assertEquals("Cannot Play Discard.", t.gui.status);
    assertEquals(11, t.size(2));
    // The first click selects KH; the second click on the same selected card plays it to the send
    // spot.
    t.click("KH");
    t.click("KH");
    assertEquals(10, t.size(2));
    // endTurn runs the computer's onMove at once, so its draw and discard are done before this
    // check and the turn is back with the local player.
    assertEquals(10, t.size(3));
    assertSame(t.rules.getPlayer(), t.gui.currentPlayer);
    assertEquals("Take From Deck or Discard Pile.", t.gui.status);
    assertFalse(t.unlocked("knock") || t.unlocked("pass"));
    int deck = t.size(0);
    t.click(t.top(0));
    assertEquals(11, t.size(2));
    assertEquals(deck - 1, t.size(0));
  }

  @Test
  void computerTakesTheDiscardThatItWants() {
    GinTable t = new GinTable(null);
    t.press("deal");
    t.rig("7H", YOU, COMPUTER);
    t.press("pass");
    assertEquals("Computer Takes Discard.", t.gui.substatus);
    assertTrue(t.rules.getPlayer(1).contains(t.card("7H")));
    assertEquals(10, t.size(3));
    assertSame(t.rules.getPlayer(), t.gui.currentPlayer);
    assertFalse(t.unlocked("pass"));
  }

  @Test
  void emptyDeckIsRefilledFromTheDiscardPile() {
    GinTable t = new GinTable(null);
    t.press("deal");
    t.rig("KD", YOU, COMPUTER);
    t.press("pass");
    while(t.size(0) > 1) t.rules.updateCardPositions(0, 1, true);
    int discards = t.size(1);
    t.click(t.top(0));
    // Taking the last deck card turns the whole discard pile into the new deck.
    assertEquals(discards, t.size(0));
    assertEquals(0, t.size(1));
    t.click("KH");
    t.click("KH");
    assertEquals(10, t.size(3));
    // No card is lost or doubled while the deck is rebuilt: the four spots still hold all 52.
    assertEquals(52, t.size(0) + t.size(1) + t.size(2) + t.size(3));
    assertSame(t.rules.getPlayer(), t.gui.currentPlayer);
  }

  @Test
  void knockCancelAndTooMuchDeadwood() {
    GinTable t = new GinTable(null);
    t.press("deal");
    t.rig("KD", "AC 2C 3C 4D 5D 6D 7S 9S JH KH", COMPUTER);
    t.click("KD");
    t.press("knock");
    assertEquals("Select Matching Cards And Press Done.", t.gui.status);
    // Only the two runs AC-3C and 4D-6D are selected for the knock; the other five cards stay
    // loose.
    assertEquals("AC 2C 3C 4D 5D 6D", t.selected(t.gin.player));
    t.press("done");
    assertEquals("You have too much deadwood to knock!", t.gui.status);
    // After the refused knock, Done and Cancel stay unlocked, so the selection can be changed or
    // the knock dropped.
    assertTrue(t.unlocked("done") && t.unlocked("cancel"));
    t.press("cancel");
    assertEquals("", t.selected(t.gin.player));
    assertTrue(t.unlocked("knock") && !t.unlocked("done") && !t.unlocked("cancel"));
    // After Cancel the turn goes on as before, and two clicks on JH discard it.
    t.click("JH");
    t.click("JH");
    assertEquals(10, t.size(2));
    assertSame(t.rules.getPlayer(), t.gui.currentPlayer);
  }

  @Test
  void yourKnockWinsTheGameAndNewGameStartsAfresh() throws Exception {
    Vector events = new Vector();
    // Port 0 lets the system pick a free port; each request's query string is kept in events.
    HttpServer home = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    home.createContext("/", exchange -> {
      events.add(exchange.getRequestURI().getQuery());
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    home.start();
    GinTable t = new GinTable("http://localhost:" + home.getAddress().getPort() + "/gin");
    t.press("deal");
    t.rig("KD", YOU, COMPUTER);
    t.press("pass");
    t.click(t.top(1));
    // A score of 95 makes sure this knock pushes the total to 100 or more.
    t.gin.player.score = 95;
    t.press("knock");
    t.press("done");
    assertEquals("You Win!", t.gui.status);
    assertEquals("Press New Game.", t.gui.substatus);
    assertTrue(t.gin.player.score >= 100);
    assertEquals(String.valueOf(t.gin.player.score), ((GinScoreBubble) t.gui.playerScores[0]).score.text);
    assertTrue(t.gui.players[1].getHand().faces);
    assertFalse(t.unlocked("deal"));
    // phoneHome reports from its own thread, so this waits up to 50 × 100 ms for the request.
    for(int i = 0; i < 50 && events.isEmpty(); i++) Thread.sleep(100);
    assertEquals("event=2", events.firstElement());
    home.stop(0);
    t.gin.newGame();
    t.page.settle();
    assertEquals("0", ((GinScoreBubble) t.gui.playerScores[0]).score.text);
    assertEquals(0, t.gin.player.score);
    assertEquals(10, t.size(2));
    assertFalse(t.gui.players[1].getHand().faces);
  }

  @Test
  void yourKnockScoresTheComputersHandAsItIsNow() {
    String computer = "4H 6H KC QD 9C 2D 10S 8D JH 3S";
    // No run: all 72 points of the computer's hand are deadwood, against your 2 (2S).
    GinTable t = new GinTable(null);
    t.press("deal");
    t.rig("2S", YOU, computer);          // you knock before the computer has ever moved
    t.click("2S");
    t.press("knock");
    t.press("done");
    // The computer's 72 deadwood minus the local player's 2 gives 70.
    assertEquals("You Score 70 Points.", t.gui.status);
    t = new GinTable(null);
    t.press("deal");
    t.rig("KD", YOU, "4H 5H 6H KC QD JS 9C 2D 10S 8D");
    t.press("pass");                     // the computer moves holding the run 4H 5H 6H
    // The computer's hand is replaced after it has held the run 4H-6H, and the score is still 70.
    t.rig("2S", YOU, computer);
    t.click("2S");
    t.press("knock");
    t.press("done");
    assertEquals("You Score 70 Points.", t.gui.status);
  }

  @Test
  void computerKnocksThenTheNextHandIsDealtByYou() {
    GinTable t = new GinTable(null);
    t.press("deal");
    t.rig("2H", "AC 3D 5S 7C 9H JD KS 2S 4C 6D", "4H 5H 6H 8C 9C 10C 9S 10S JS 2D");
    t.press("pass");
    assertEquals("Select Matching Cards And Press Done.", t.gui.status);
    // Cancel stays locked because the knock is the computer's.
    assertTrue(t.unlocked("done") && !t.unlocked("cancel"));
    t.press("done");
    assertTrue(t.gui.status.matches("(Gin! )?Computer Scores \\d+ Points."), t.gui.status);
    assertEquals("Press Deal For Next Hand.", t.gui.substatus);
    assertEquals(String.valueOf(t.rules.getPlayer(1).score), ((GinScoreBubble) t.gui.playerScores[1]).score.text);
    assertTrue(t.gui.players[1].getHand().faces);
    assertTrue(t.unlocked("deal"));
    t.press("deal");
    // The computer, not dealing this time, had the first pick: it passed or took the upcard.
    assertFalse(t.rules.firstPick);
    assertEquals(10, t.size(2));
    assertSame(t.rules.getPlayer(), t.gui.currentPlayer);
    assertTrue(t.rules.getPlayer(1).score > 0);
  }

  @Test
  void dragTurnsTheTable() {
    GinTable t = new GinTable(null);
    // A press on the bare table (nothing picked) followed by a 90-pixel drag turns the table by 90
    // × 0.5 = 45.
    t.page.send(WTEvent.MOUSE_DOWN, 100, null);
    t.page.send(WTEvent.MOUSE_MOVE, 190, null);
    t.page.send(WTEvent.MOUSE_UP, 190, null);
    assertEquals(45, t.gui.getTable().getYaw(), 0.01);
  }
}
