/*
 * A button; the stage runs onClick only while it is unlocked.
 */
package wtstagehand.gui;

public class FrameButton extends WTFrame {
  public boolean locked;

  public FrameButton(WTComponent parent) {
    super(parent);
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void onClick() {
  }
}
