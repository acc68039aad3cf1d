/*
 * The 3D card table: the deck, the card spots and a seat per player, the control box and the
 * status texts. It shows what the rules do, and turns clicks on cards into the rules' selections
 * and moves. Each card has a model on the table; a moved card's model goes to its new spot, one
 * pending move finishing each render frame while animation is on.
 */
package gui.wt;

import card.Card;
import card.CardDeck;
import card.CardPlayer;
import card.CardRules;
import card.CardSpot;

import java.util.Hashtable;
import java.util.Vector;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTEvent;
import wtstagehand.Stage;

public abstract class WTCardGUI {
  public CardRules rules;
  public CardPlayer player;
  public CardPlayer currentPlayer;
  public Stage stage;
  public ControlBox dealBox;
  public WTPlayer players[];
  public Vector cardMoves = new Vector();
  /**
   * The model of each card, by card.
   */
  public Hashtable models = new Hashtable();
  public String status = "";
  public String substatus = "";
  WTSpot spots[];
  WTContainer table = new WTContainer();
  int selectColor;
  boolean dragging;
  int dragX;

  public WTCardGUI(CardPlayer local, Stage stage) {
    player = local;
    this.stage = stage;
    stage.gui = this;
    dealBox = createDealBox(stage);
    setSelectColor();
  }

  protected abstract ControlBox createDealBox(Stage stage);

  public abstract void positionPlayer(WTPlayer player, int seat);

  /**
   * Builds a spot for each of the rules' spots and a seat for each player; Deal is unlocked.
   */
  public void onLoadStage(Stage stage) {
    spots = new WTSpot[rules.numberOfSpots];
    players = new WTPlayer[rules.numberOfPlayers];
    for(int i = 0; i < spots.length; i++) {
      spots[i] = (i == 0) ? new WTDeck(stage) : new WTSpot(stage, i);
      table.attach(spots[i].group);
    }
    for(int i = 0; i < players.length; i++) {
      players[i] = new WTPlayer(stage, spots[rules.getPlayer(i).getID()]);
      table.attach(players[i].group);
    }
    onUpdateDeck((CardDeck) rules.getDeck(), false);
    dealBox.deal.setLocked(false);
  }

  /**
   * A hand starts: Deal is locked, the seats are placed and the hands held, only the local
   * player's faces shown.
   */
  public void onStart() {
    dealBox.deal.setLocked(true);
    for(int i = 0; i < spots.length; i++)
      spots[i].showFaces(i != 0);
    for(int i = 0; i < players.length; i++) {
      positionPlayer(players[i], i);
      players[i].getHand().setPosition(0, 0, 0);
      players[i].getHand().fan(true, false);
      players[i].getHand().showFaces(rules.getPlayer(i) == player);
    }
  }

  public void onStartTurn(CardPlayer player, boolean local) {
  }

  public void onEndGame() {
  }

  public void onPass(CardSpot spot) {
    setStatus(spot.getName() + " Passes.");
  }

  public void destroy() {
    players = null;
    spots = null;
    models.clear();
  }

  public WTSpot getSpot(int id) {
    return spots[id];
  }

  public WTPlayer getHostPlayer() {
    return players[player.getID() - rules.numberOfSpots + rules.numberOfPlayers];
  }

  public WTContainer getTable() {
    return table;
  }

  public void setStatus(String status) {
    setStatus(status, this.status);
  }

  public void setStatus(String status, String substatus) {
    this.status = status;
    this.substatus = substatus;
  }

  public void setSelectColor() {
    setSelectColor(64, 160, 255);
  }

  public void setSelectColor(int red, int green, int blue) {
    selectColor = (red << 16) | (green << 8) | blue;
  }

  WTContainer model(Card card) {
    WTContainer model = (WTContainer) models.get(card);
    if(model == null) {
      model = new WTContainer();
      model.setData(card);
      models.put(card, model);
    }
    return model;
  }

  public void onSelectCard(Card card) {
    model(card).setColor(selectColor);
  }

  public void onDeselectCard(Card card) {
    model(card).setColor(0);
  }

  public void onCardMove(Card card, CardSpot from, CardSpot to, boolean faceUp, int i) {
    WTContainer model = model(card);
    spots[to.getID()].group.attach(model);
    model.setColor(0);
    if(CardPlayer.animation) cardMoves.addElement(model);
  }

  /**
   * The deck's models go to the deck.
   */
  public void onUpdateDeck(CardDeck deck, boolean animation) {
    for(int i = 0; i < deck.size(); i++) {
      WTContainer model = model(deck.cardAt(i));
      spots[0].group.attach(model);
      if(animation && CardPlayer.animation) cardMoves.addElement(model);
    }
  }

  /**
   * One pending card move lands.
   */
  public void onRenderEvent(WTEvent event) {
    if(cardMoves.size() > 0) cardMoves.removeElementAt(0);
  }

  /**
   * A drag on the bare table turns it.
   */
  public void checkRotateTable(WTEvent event) {
    if(event.type == WTEvent.MOUSE_DOWN) {
      dragging = event.picked == null;
      dragX = event.x;
    } else if(event.type == WTEvent.MOUSE_MOVE && dragging) {
      table.turn((event.x - dragX) * 0.5F);
      dragX = event.x;
    } else if(event.type == WTEvent.MOUSE_UP) dragging = false;
  }

  /**
   * On the local player's turn, a click on a card that the rules let be selected selects it:
   * a card of another spot is then drawn, and a second click on a card of the hand plays it. A
   * click on a selected card that may not be selected deselects it.
   */
  public void onMouseEvent(WTEvent event) {
    checkRotateTable(event);
    if(event.type != WTEvent.MOUSE_DOWN || event.picked == null || !(event.picked.getData() instanceof Card)
       || !player.playing || currentPlayer != player) return;
    Card card = (Card) event.picked.getData();
    CardSpot spot = rules.getSpot(((WTSpot) event.picked.getParent().getData()).id);
    if(rules.isSelectable(spot, card)) {
      boolean again = spot.selectedCards.contains(card);
      if(rules.selectCard(spot, card)) {
        if(spot != player) rules.playTurn(spot, player, true);
        else if(again) player.playCards(rules.sendSpot);
      }
    } else if(spot.selectedCards.contains(card)) rules.deselectCard(spot, card);
  }
}
