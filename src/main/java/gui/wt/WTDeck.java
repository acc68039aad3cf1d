/*
 * The deck's spot on the table.
 */
package gui.wt;

import wtstagehand.Stage;

public class WTDeck extends WTSpot {
  public WTDeck(Stage stage) {
    super(stage, 0);
  }
}
