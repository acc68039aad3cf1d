/*
 * Test helper: the Gin applet on the page stand-in, played through Stage events, with cards
 * placed by name for a test.
 */
import card.Card;
import card.CardSpot;

import wildtangent.webdriver.WTContainer;

class GinTable {
  final GinPage page;
  final Gin gin;
  final GinRules rules;
  final GinWTCardGUI gui;

  GinTable(String home) {
    page = new GinPage("Tester", home);
    gin = page.gin;
    rules = (GinRules) gin.rules;
    gui = (GinWTCardGUI) gin.gui;
  }

  void press(String button) {
    page.click(page.button(button).group);
    page.settle();
  }

  boolean unlocked(String button) {
    return !page.button(button).locked;
  }

  void click(String card) {
    page.click((WTContainer) gui.models.get(card(card)));
    page.settle();
  }

  Card card(String name) {
    for(int i = 0; i < rules.numberOfSpots; i++)
      for(int a = 0; a < rules.getSpot(i).size(); a++)
        if(rules.getSpot(i).cardAt(a).toString().equals(name)) return rules.getSpot(i).cardAt(a);
    return null;
  }

  /**
   * Gathers the cards to the deck, then gives the discard pile (last one on top), your hand and
   * the computer's hand the named cards.
   */
  void rig(String discard, String you, String computer) {
    String cards[] = {discard, you, computer};
    for(int spot = 1; spot < 4; spot++)
      while(rules.getSpot(spot).size() > 0) rules.updateCardPositions(spot, 0, false);
    for(int spot = 1; spot < 4; spot++) {
      for(String name : cards[spot - 1].split(" ")) {
        Card card = card(name);
        rules.updateCardPositions(0, spot, card.suit, card.value, spot == 1);
      }
    }
    page.settle();
  }

  int size(int spot) {
    return rules.getSpot(spot).size();
  }

  String top(int spot) {
    return String.valueOf(rules.getSpot(spot).firstCard());
  }

  /**
   * The selected cards of a spot, in the spot's order.
   */
  String selected(CardSpot spot) {
    String names = "";
    for(int i = 0; i < spot.size(); i++)
      if(spot.selectedCards.contains(spot.cardAt(i))) names += (names.isEmpty() ? "" : " ") + spot.cardAt(i);
    return names;
  }
}
