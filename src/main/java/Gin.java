/*
 * Gin stage applet. load creates the human player, the GUI and the rules, links the player to the
 * rules and seats it at position 0. The button handlers then route pass, knock, cancel and done
 * through these objects.
 */
import card.CardPlayer;
import card.CardStage;

public class Gin extends CardStage implements GinConstants {

  public void pass() {
      super.player.pass();
  }
  public void knock() {
      ((GinRules) super.rules).knock();
  }
  public void done() {
    // Melding is allowed when the seat-1 player already knocked, or when the local player's
    // deadwood is at most 10.
    if(((GinRules) super.rules).knocker == super.rules.getPlayer(1)
        || ((GinRules) super.rules).getDeadWood(super.player, ((GinRules) super.rules).playerMelds) <= MAX_DEADWOOD)
        ((GinWTCardGUI) super.gui).meld();
    else super.gui.setStatus("You have too much deadwood to knock!");
  }
  public void load() {
      super.player = new CardPlayer(getParameter("player_name"));
      super.gui = new GinWTCardGUI(super.player, super.stage);
      super.rules = new GinRules((GinWTCardGUI) super.gui, true);
      super.player.setRules(super.rules);
      super.player.joinGame(0);
  }
  boolean knock;
  boolean cancel;
  boolean done;
  public void cancel() {
      ((GinRules) super.rules).cancel();
  }
}
