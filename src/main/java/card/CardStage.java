/*
 * The card game applet: the local player, its GUI and the rules, with the page's Deal and New Game.
 */
package card;

import gui.wt.WTCardGUI;

import wtstagehand.WTStageHand;

public class CardStage extends WTStageHand {
  public CardPlayer player;
  public WTCardGUI gui;
  public CardRules rules;

  public void startGame() {
    rules.start();
  }

  public void newGame() {
    rules.newGame();
  }

  public void destroy() {
    gui.destroy();
  }
}
