/*
 * Control-box button that starts locked and, when clicked, hands off to the Gin stage's done
 * check.
 */
import gui.wt.ControlBox;
import gui.wt.ControlButton;

import wtstagehand.gui.WTFrame;

class DoneButton extends ControlButton {
  DoneButton(ControlBox controlbox, WTFrame wtframe) {
    super(controlbox, wtframe, "done", "wpg");
    setLocked(true);
  }

  public void onClick() {
    ((Gin) stage.applet).done();
  }
}
