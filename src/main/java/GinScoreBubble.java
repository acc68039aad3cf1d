/*
 * Score bubble whose ScoreComponent, built on its center, shows a player's running total.
 */
import gui.wt.ScoreBubble;
import gui.wt.ScoreComponent;

import wtstagehand.Stage;

class GinScoreBubble extends ScoreBubble {
  ScoreComponent score = new ScoreComponent(center);

  GinScoreBubble(Stage s, String text) {
    super(s, text);
    fitWindowContents();
  }
}
