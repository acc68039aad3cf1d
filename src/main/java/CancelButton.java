/*
 * Control-box button that starts locked, calls the Gin stage's cancel when clicked, then locks
 * itself again.
 */
import gui.wt.ControlBox;
import gui.wt.ControlButton;

import wtstagehand.gui.WTFrame;

class CancelButton extends ControlButton {

  CancelButton(ControlBox controlbox, WTFrame wtframe) {
    super(controlbox, wtframe, "cancel", "wpg");
    setLocked(true);
  }

  public void onClick() {
    ((Gin) stage.applet).cancel();
    setLocked(true);
  }
}
