/*
 * A place on the table that holds cards, some of them selected.
 */
package card;

import java.util.Collections;

public class CardSpot extends CardContainer {
  public CardContainer selectedCards = new CardContainer();

  public void select(Card card) {
    if(!selectedCards.contains(card)) selectedCards.addElement(card);
  }

  public void deselect(Card card) {
    selectedCards.removeElement(card);
  }

  /**
   * Mode 1 orders by suit, then value (runs); mode 2 by value, then suit (sets).
   */
  public void sort(int mode) {
    Collections.sort(this, (a, b) -> {
      Card c = (Card) a, d = (Card) b;
      return mode == 1 ? (c.suit - d.suit) * 13 + c.value - d.value
                       : (c.value - d.value) * 4 + c.suit - d.suit;
    });
  }
}
