/*
 * A seat on the table: the hand and a pointer that blinks on the seat's turn.
 */
package gui.wt;

import wtstagehand.Stage;
import wtstagehand.StageObject;

public class WTPlayer extends StageObject {
  public Pointer pointer;
  WTSpot hand;

  public WTPlayer(Stage stage, WTSpot hand) {
    super(stage);
    this.hand = hand;
    pointer = new Pointer(stage);
    group.attach(hand.group);
    group.attach(pointer.group);
  }

  public WTSpot getHand() {
    return hand;
  }

  public void win() {
    hand.spin();
    pointer.setBlink(true);
  }

  public static class Pointer extends StageObject {
    public boolean blink;

    Pointer(Stage stage) {
      super(stage);
    }

    public void setBlink(boolean blink) {
      this.blink = blink;
    }
  }
}
