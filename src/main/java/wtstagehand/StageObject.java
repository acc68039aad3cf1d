/*
 * A 3D object of the stage. Its animations (a move to an absolute position, a spin, or a change
 * that subclasses start) run for a number of render frames.
 */
package wtstagehand;

import wildtangent.webdriver.WTContainer;

public class StageObject {
  public static final int FRAMES = 10;
  public WTContainer group = new WTContainer();
  public Mover moverabs = new Mover();
  /**
   * Render frames left in the running animation.
   */
  protected int frames;
  protected float turning;
  float target[];

  public StageObject(Stage stage) {
    stage.objects.addElement(this);
    group.setData(this);
  }

  public void setPosition(float x, float y, float z) {
    group.setPosition(x, y, z);
  }

  void animate() {
    if(frames == 0) return;
    if(target != null) {
      float p[] = group.getAbsolutePosition();
      group.setAbsolutePosition(p[0] + (target[0] - p[0]) / frames, p[1] + (target[1] - p[1]) / frames,
                                p[2] + (target[2] - p[2]) / frames);
    }
    group.turn(turning);
    if(--frames == 0) {
      target = null;
      turning = 0;
    }
  }

  /**
   * Moves the object to an absolute position over some frames.
   */
  public class Mover {
    public void setTo(float x, float y, float z) {
      target = new float[] {x, y, z};
      frames = FRAMES;
    }
  }
}
