/*
 * A 2D part of the stage's overlay: its text, place and size, and the parts built on it.
 */
package wtstagehand.gui;

import java.util.Vector;

import wildtangent.webdriver.WTContainer;
import wtstagehand.Stage;

public class WTComponent {
  public Stage stage;
  public WTContainer group = new WTContainer();
  public String text = "";
  public int x, y, width = 100, height = 20;
  Vector parts = new Vector();

  public WTComponent(Stage stage) {
    this.stage = stage;
    group.setData(this);
  }

  public WTComponent(WTComponent parent) {
    this(parent.stage);
    parent.parts.addElement(this);
    parent.group.attach(group);
  }

  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Resets every part built on this one.
   */
  public void reset() {
    for(int i = 0; i < parts.size(); i++)
      ((WTComponent) parts.elementAt(i)).reset();
  }
}
