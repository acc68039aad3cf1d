/*
 * Shows a score; a reset shows 0.
 */
package gui.wt;

import wtstagehand.gui.WTComponent;

public class ScoreComponent extends WTComponent {
  public ScoreComponent(WTComponent parent) {
    super(parent);
    setScore(0);
  }

  public void setScore(int score) {
    text = String.valueOf(score);
  }

  /**
   * Overrides WTComponent.reset, so resetting a panel this part is built on also shows its score
   * as 0.
   */
  public void reset() {
    setScore(0);
  }
}
