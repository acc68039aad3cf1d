/*
 * A named list of cards; its ID is the rules' spot number. The top card is the first one.
 */
package card;

import java.util.Vector;

public class CardContainer extends Vector {
  String name;
  int id;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getID() {
    return id;
  }

  /**
   * Null when i is out of range.
   */
  public Card cardAt(int i) {
    return (i >= 0 && i < size()) ? (Card) elementAt(i) : null;
  }

  public Card firstCard() {
    return cardAt(0);
  }
}
