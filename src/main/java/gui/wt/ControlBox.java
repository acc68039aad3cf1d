/*
 * The box of control buttons: a cap at its top, buttons laid out below it, and its alignment on
 * the window.
 */
package gui.wt;

import wtstagehand.Stage;
import wtstagehand.gui.ImageButton;
import wtstagehand.gui.WTComponent;
import wtstagehand.gui.WTFrame;

public class ControlBox extends WTFrame {
  public WTComponent capTop;
  public ImageButton deal;
  public ImageButton pass;
  int align[] = new int[4];

  public ControlBox(Stage stage) {
    super(stage);
    capTop = new WTComponent(this);
  }

  /**
   * The box ends below the given frame.
   */
  public void setBottom(WTFrame bottom) {
    height = bottom.y + bottom.height;
  }

  public void setAlign(int horizontal, int vertical) {
    align[0] = horizontal;
    align[1] = vertical;
  }

  public void setAlignPadding(int horizontal, int vertical) {
    align[2] = horizontal;
    align[3] = vertical;
  }
}
