/*
 * A button drawn from an image; the image name is all that the renderer gets.
 */
package wtstagehand.gui;

public class ImageButton extends FrameButton {
  public ImageButton(WTComponent parent, String image) {
    super(parent);
    text = image;
  }
}
