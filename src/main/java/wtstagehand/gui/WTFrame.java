/*
 * A framed panel of the overlay.
 */
package wtstagehand.gui;

import wtstagehand.Stage;

public class WTFrame extends WTComponent {
  public WTFrame(Stage stage) {
    super(stage);
  }

  public WTFrame(WTComponent parent) {
    super(parent);
  }
}
