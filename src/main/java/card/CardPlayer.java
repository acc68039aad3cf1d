/*
 * A seat at the table and the hand held there; it plays through its rules.
 */
package card;

public class CardPlayer extends CardSpot {
  /**
   * When false, card moves and hand changes take no render frames.
   */
  public static boolean animation = true;
  public int score;
  public boolean playing;
  public CardRules rules;

  public CardPlayer(String name) {
    setName(name);
  }

  public void setRules(CardRules rules) {
    this.rules = rules;
  }

  /**
   * Takes the seat's spot, which follows the deck and the card spots.
   */
  public void joinGame(int seat) {
    id = rules.numberOfSpots - rules.numberOfPlayers + seat;
    rules.spots[id] = this;
  }

  public void pass() {
    rules.pass(this);
  }

  public void playCards(int spotID) {
    rules.playTurn(this, rules.getSpot(spotID), false);
  }
}
