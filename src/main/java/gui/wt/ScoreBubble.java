/*
 * A player panel with a center area below the name for more parts.
 */
package gui.wt;

import wtstagehand.Stage;
import wtstagehand.gui.WTComponent;

public class ScoreBubble extends PlayerScore {
  public WTComponent center;

  public ScoreBubble(Stage stage, String name) {
    super(stage, name);
    center = new WTComponent(this);
  }

  /**
   * Places the center below the name and sizes the bubble to hold both.
   */
  public void fitWindowContents() {
    center.setPosition(0, height);
    height = center.y + center.getHeight();
  }
}
