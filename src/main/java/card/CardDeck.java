/*
 * The spot that holds the undealt cards.
 */
package card;

import java.util.Collections;

public class CardDeck extends CardSpot {
  public void shuffle() {
    Collections.shuffle(this);
  }
}
