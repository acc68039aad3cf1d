/*
 * A panel with a player's name, highlighted on that player's turn.
 */
package gui.wt;

import wtstagehand.Stage;
import wtstagehand.gui.WTFrame;

public class PlayerScore extends WTFrame {
  public boolean highlight;

  public PlayerScore(Stage stage, String name) {
    super(stage);
    text = name;
  }

  public void setHighlight(boolean highlight) {
    this.highlight = highlight;
  }
}
