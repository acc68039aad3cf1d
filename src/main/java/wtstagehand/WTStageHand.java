/*
 * Applet that hosts a stage: init makes the Stage, lets the subclass load its parts, then tells
 * the stage's GUI that the stage is loaded.
 */
package wtstagehand;

import java.applet.Applet;

public class WTStageHand extends Applet {
  public Stage stage;

  public void init() {
    stage = new Stage(this);
    load();
    stage.gui.onLoadStage(stage);
  }

  public void load() {
  }
}
