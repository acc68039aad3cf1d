/*
 * Stand-in for the 3D renderer's container object (the renderer is a host program that is not
 * rebuilt). It keeps what the game reads back: position, turn about the vertical axis, highlight
 * colour, its parent and the object it stands for. It draws nothing.
 */
package wildtangent.webdriver;

public class WTContainer {
  float x, y, z, yaw;
  int color;
  Object data;
  WTContainer parent;

  public void setPosition(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void setAbsolutePosition(float x, float y, float z) {
    float p[] = parent == null ? new float[3] : parent.getAbsolutePosition();
    setPosition(x - p[0], y - p[1], z - p[2]);
  }

  public float[] getAbsolutePosition() {
    float p[] = parent == null ? new float[3] : parent.getAbsolutePosition();
    return new float[] {p[0] + x, p[1] + y, p[2] + z};
  }

  public void attach(WTContainer child) {
    child.parent = this;
  }

  public WTContainer getParent() {
    return parent;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public Object getData() {
    return data;
  }

  public void setColor(int rgb) {
    color = rgb;
  }

  public int getColor() {
    return color;
  }

  public void turn(float degrees) {
    yaw = (yaw + degrees) % 360;
  }

  public float getYaw() {
    return yaw;
  }
}
