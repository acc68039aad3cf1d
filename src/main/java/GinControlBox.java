/*
 * Control box with a deal button and a pass button built on it; pass is placed at the bottom with
 * fixed alignment.
 */
import gui.wt.ControlBox;

import wtstagehand.Stage;
import wtstagehand.gui.ImageButton;

class GinControlBox extends ControlBox {
  ImageButton deal = new DealButton(this, super.capTop);
  ImageButton pass = new PassButton(this, deal);


  GinControlBox(Stage stage) {
    super(stage);
    // Field initializers run after super(stage), so pass already exists here.
    setBottom(pass);
    setAlign(7, 1);
    setAlignPadding(0, 175);
  }
}
