/*
 * Turn-based card game rules. Spot IDs: 0 is the deck, then the card spots, then one spot per
 * seat. Subclasses decide the game through validMove, isSelectable, endOfTurn and deal; this class
 * moves the cards, runs the turns and tells the GUI.
 */
package card;

import gui.wt.WTCardGUI;

public abstract class CardRules {
  public WTCardGUI gui;
  public int numberOfPlayers;
  public int numberOfSpots;
  /**
   * Seat index of the player whose turn it is.
   */
  public int currentPlayer;
  /**
   * Spot ID that a player's played cards go to.
   */
  public int sendSpot;
  CardSpot spots[];
  /**
   * Seat that moves first in the current hand; it moves on by one each hand.
   */
  private int firstPlayer = -1;

  public CardRules(WTCardGUI gui, int numberOfPlayers, int numberOfCardSpots, boolean usePairs) {
    this.gui = gui;
    gui.rules = this;
    this.numberOfPlayers = numberOfPlayers;
    numberOfSpots = 1 + numberOfCardSpots + numberOfPlayers;
    spots = new CardSpot[numberOfSpots];
    spots[0] = new CardDeck();
    spots[0].setName("Deck");
    for(int i = 1; i <= numberOfCardSpots; i++) {
      spots[i] = new CardSpot();
      spots[i].id = i;
    }
    for(int suit = 0; suit < 4; suit++)
      for(int value = 0; value < 13; value++)
        spots[0].addElement(new Card(suit, value));
  }

  public abstract boolean validMove(CardSpot from, CardSpot to, boolean container);
  public abstract boolean isSelectable(CardSpot spot, Card card);
  public abstract boolean endOfTurn();
  public abstract void deal();
  public abstract CardAI createAI();

  public CardSpot getSpot(int id) {
    return spots[id];
  }

  public CardSpot getDeck() {
    return spots[0];
  }

  public CardSpot getCardSpot(int i) {
    return spots[1 + i];
  }

  public CardPlayer getPlayer() {
    return getPlayer(0);
  }

  /**
   * A seat that no one joined gets a computer player.
   */
  public CardPlayer getPlayer(int seat) {
    int id = numberOfSpots - numberOfPlayers + seat;
    if(spots[id] == null) {
      CardAI ai = createAI();
      ai.setRules(this);
      ai.joinGame(seat);
    }
    return (CardPlayer) spots[id];
  }

  public CardPlayer getCurrentPlayer() {
    return getPlayer(currentPlayer);
  }

  public CardPlayer getDealer() {
    return getPlayer((currentPlayer + numberOfPlayers - 1) % numberOfPlayers);
  }

  public void setSendSpot(int id) {
    sendSpot = id;
  }

  /**
   * Gathers and shuffles the cards, deals, and starts the first turn; the first seat moves on by
   * one each hand, and so does the dealer.
   */
  public void start() {
    gui.onStart();
    for(int i = 0; i < numberOfSpots; i++) {
      while(i > 0 && spots[i].size() > 0)
        updateCardPositions(i, 0, false);
      spots[i].selectedCards.removeAllElements();
    }
    ((CardDeck) spots[0]).shuffle();
    gui.onUpdateDeck((CardDeck) spots[0], false);
    for(int i = 0; i < numberOfPlayers; i++)
      getPlayer(i).playing = true;
    currentPlayer = firstPlayer = (firstPlayer + 1) % numberOfPlayers;
    deal();
    currentPlayer = (currentPlayer + numberOfPlayers - 1) % numberOfPlayers;
    endTurn();
  }

  public void newGame() {
    firstPlayer = -1;
    start();
  }

  public void endGame() {
    for(int i = 0; i < numberOfPlayers; i++)
      getPlayer(i).playing = false;
    gui.onEndGame();
  }

  public boolean selectCard(CardSpot spot, Card card) {
    spot.select(card);
    gui.onSelectCard(card);
    return true;
  }

  public boolean deselectCard(CardSpot spot, Card card) {
    deselectCard(spot, card, true);
    return true;
  }

  public void deselectCard(CardSpot spot, Card card, boolean update) {
    spot.deselect(card);
    if(update) gui.onDeselectCard(card);
  }

  public void playTurn(CardSpot from, CardSpot to, boolean container) {
    if(!validMove(from, to, container)) return;
    for(int i = 0; from.selectedCards.size() > 0; i++) {
      Card card = from.selectedCards.cardAt(0);
      move(from.getID(), to.getID(), card, !(to instanceof CardPlayer), i);
    }
    if(endOfTurn()) endTurn();
  }

  /**
   * Hands the turn to the next seat; a computer player moves at once.
   */
  public void endTurn() {
    currentPlayer = (currentPlayer + 1) % numberOfPlayers;
    CardPlayer player = getCurrentPlayer();
    gui.currentPlayer = player;
    for(int i = 0; i < numberOfPlayers; i++)
      gui.players[i].pointer.setBlink(i == currentPlayer);
    gui.onStartTurn(player, player == gui.player);
    if(player instanceof CardAI) ((CardAI) player).onMove();
  }

  public void pass(CardPlayer player) {
    gui.onPass(player);
    endTurn();
  }

  public void dealTo(int id) {
    dealTo(id, false);
  }

  public void dealTo(int id, boolean faceUp) {
    updateCardPositions(0, id, faceUp);
  }

  /**
   * Moves the top card.
   */
  public void updateCardPositions(int from, int to, boolean faceUp) {
    move(from, to, spots[from].firstCard(), faceUp, 0);
  }

  public void updateCardPositions(int from, int to, int suit, int value, boolean faceUp) {
    for(int i = 0; i < spots[from].size(); i++) {
      Card card = spots[from].cardAt(i);
      if(card.suit == suit && card.value == value) {
        move(from, to, card, faceUp, 0);
        return;
      }
    }
  }

  private void move(int from, int to, Card card, boolean faceUp, int i) {
    spots[from].removeElement(card);
    spots[from].deselect(card);
    spots[to].insertElementAt(card, 0);
    gui.onCardMove(card, spots[from], spots[to], faceUp, i);
  }
}
