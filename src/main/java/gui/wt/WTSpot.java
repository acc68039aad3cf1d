/*
 * The cards of one rules spot on the table. A hand is held fanned, or laid out flat, or in a
 * matrix of melds; each change takes some render frames while animation is on.
 */
package gui.wt;

import wtstagehand.Stage;
import wtstagehand.StageObject;

public class WTSpot extends StageObject {
  /**
   * The rules' spot ID.
   */
  public int id;
  public boolean fanned;
  public boolean matrixed;
  public boolean faces;

  public WTSpot(Stage stage, int id) {
    super(stage);
    this.id = id;
  }

  private void organize(boolean animation) {
    frames = animation ? FRAMES : 0;
  }

  public void fan(boolean fanned, boolean animation) {
    this.fanned = fanned;
    matrixed = false;
    organize(animation);
  }

  public void matrix(boolean animation) {
    matrix(true, animation);
  }

  public void matrix(boolean matrixed, boolean animation) {
    this.matrixed = matrixed;
    fanned = false;
    organize(animation);
  }

  /**
   * Closes the cards up into a stack.
   */
  public void end(boolean animation) {
    fanned = matrixed = false;
    organize(animation);
  }

  public void showFaces(boolean faces) {
    this.faces = faces;
  }

  public void spin() {
    turning = 36;
    frames = FRAMES;
  }

  public boolean isOrganizing() {
    return frames > 0;
  }

  public boolean isMatrixed() {
    return matrixed;
  }
}
