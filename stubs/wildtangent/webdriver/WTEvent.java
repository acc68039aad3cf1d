/*
 * Stand-in for the 3D renderer's event: a render frame or a mouse event at x, y with the object
 * under the pointer (null for the bare table).
 */
package wildtangent.webdriver;

public class WTEvent {
  public static final int RENDER = 0, MOUSE_DOWN = 1, MOUSE_MOVE = 2, MOUSE_UP = 3;
  public final int type, x, y;
  public final WTContainer picked;

  public WTEvent(int type, int x, int y, WTContainer picked) {
    this.type = type;
    this.x = x;
    this.y = y;
    this.picked = picked;
  }
}
