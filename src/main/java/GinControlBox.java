/*
 * Control box with a deal button and a pass button built on it; pass is placed at the bottom with
 * fixed alignment.
 */
import gui.wt.ControlBox;

import wtstagehand.Stage;

class GinControlBox extends ControlBox {
  GinControlBox(Stage stage) {
    super(stage);
    // The inherited deal and pass are the ones that the GUI and the rules lock and unlock.
    deal = new DealButton(this, super.capTop);
    pass = new PassButton(this, deal);
    setBottom(pass);
    setAlign(7, 1);
    setAlignPadding(0, 175);
  }
}
