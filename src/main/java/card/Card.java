/*
 * One playing card: suit 0 to 3 and value 0 (ace) to 12 (king), printed short, e.g. "AS", "10H".
 */
package card;

public class Card {
  public int suit;
  public int value;

  public Card(int suit, int value) {
    this.suit = suit;
    this.value = value;
  }

  public String toString() {
    String values[] = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    return values[value] + "CDHS".charAt(suit);
  }
}
