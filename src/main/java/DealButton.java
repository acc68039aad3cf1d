/*
 * Control-box button that starts locked and, when clicked, asks the card stage applet to start a
 * game.
 */
import card.CardStage;

import gui.wt.ControlBox;
import gui.wt.ControlButton;

import wtstagehand.gui.WTComponent;

class DealButton extends ControlButton {
  DealButton(ControlBox controlbox, WTComponent wtcomponent) {
    super(controlbox, wtcomponent, "deal", "wpg");
    setLocked(true);
  }

  public void onClick() {
    ((CardStage) stage.applet).startGame();
  }
}
