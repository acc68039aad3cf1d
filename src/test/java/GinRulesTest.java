/*
 * The Gin rules that the jobs rest on: melds, deadwood, meld cycling while knocking, and the
 * knock, gin and undercut scores.
 */
import static org.junit.jupiter.api.Assertions.*;

import card.CardPlayer;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class GinRulesTest {
  static final String SEVENS_AND_RUNS = "7C 7D 7H 7S 5H 6H 9C 10C JC QC KC";

  GinTable dealt(String you, String computer) {
    GinTable t = new GinTable(null);
    t.press("deal");
    t.rig("QS", you, computer);
    return t;
  }

  @Test
  void meldsPreferSetsAndListShorterMeldsInactive() {
    GinTable t = dealt(SEVENS_AND_RUNS, "AC AD AH AS 2C 2D 2S 3C 3D 3H");
    Vector melds = t.rules.createMelds(t.gin.player);
    // The four sevens and their four three-card sets, the run of five clubs and its five shorter
    // runs, and the heart run that shares 7H with the active set.
    assertEquals(12, melds.size());
    int active = 0;
    for(int i = 0; i < melds.size(); i++)
      if(((GinRules.Meld) melds.elementAt(i)).active) active++;
    assertEquals(2, active);
    assertEquals("7C 9C 10C JC QC KC 7D 7H 7S", t.selected(t.gin.player));
    assertEquals(5 + 6, t.rules.getDeadWood(t.gin.player, melds));
    t.rules.knocker = t.gin.player;
    assertEquals(5, t.rules.getDeadWood(t.gin.player, melds));
  }

  @Test
  void tapsWhileKnockingCycleTheMeldsThatHoldTheCard() {
    GinTable t = dealt(SEVENS_AND_RUNS, "AC AD AH AS 2C 2D 2S 3C 3D 3H");
    t.rules.knocking = true;
    t.rules.playerMelds = t.rules.createMelds(t.gin.player);
    assertFalse(t.rules.selectCard(t.gin.player, t.card("5H")));
    assertEquals("9C 10C JC QC KC 5H 6H 7H", t.selected(t.gin.player));
    t.rules.selectCard(t.gin.player, t.card("7C"));
    assertEquals("7C 9C 10C JC QC KC 7D 7H 7S", t.selected(t.gin.player));
  }

  /**
   * Knocks for the given seat with its melds, scores the hand and returns the status.
   */
  String score(String you, String computer, int knocker) {
    GinTable t = dealt(you, computer);
    CardPlayer player = t.rules.getPlayer(knocker);
    t.rules.knocker = player;
    t.rules.playerMelds = t.rules.createMelds(t.gin.player);
    t.rules.opponentMelds = t.rules.createMelds(t.rules.getPlayer(1));
    t.rules.endHand();
    t.page.settle();
    assertEquals(10, player.size());
    assertEquals("Press Deal For Next Hand.", t.gui.substatus);
    return t.gui.status;
  }

  @Test
  void handsScoreKnockGinAndUndercut() {
    String opponent = "KC QD 9C 2D 4S 8D 3H 4H 5H 6H";
    assertEquals("Gin! You Score 63 Points.", score("AC 2C 3C 4D 5D 6D 7S 8S 9S 10S JS", opponent, 0));
    assertEquals("You Score 41 Points.", score("AC 2C 3C 4D 5D 6D 7S 8S 9S 2H KH", opponent, 0));
    String melded = "5H 6H 7H 4C 5C 6C 9D 10D JD 3S";
    assertEquals("Undercut By Computer! Computer Scores 15 Points.",
                 score("AC 2C 3C 4D 5D 6D 7S 8S 9S 8H KH", melded, 0));
    assertEquals("You Undercut Computer For 10 Points.",
                 score("AC 2C 3C 4D 5D 6D 7S 8S 9S 3H", melded + " KH", 1));
  }
}
