/*
 * A button of a control box, laid out under the component before it.
 */
package gui.wt;

import wtstagehand.gui.ImageButton;
import wtstagehand.gui.WTComponent;

public class ControlButton extends ImageButton {
  public ControlButton(ControlBox box, WTComponent below, String name, String ext) {
    super(box, name + "." + ext);
    setPosition(below.x, below.y + below.height);
  }
}
