/*
 * Computer Gin opponent. Each move scores the hand from its melds and pairs and tries swapping
 * every card for the top of card spot 0, taking that card only if a swap helps. Otherwise it
 * passes on the first pick or draws from the deck. It then knocks if its deadwood is under a limit
 * that tightens with play, or else discards. scoreHand leaves its chosen cards in selectHand,
 * which onMove and a human knock read straight after each call.
 */
import card.Card;
import card.CardAI;
import card.CardContainer;
import card.CardPlayer;

import java.util.Vector;

public class GinAI extends CardAI {
    /**
     * Set from the inherited rules on the first onMove or when the human knocks; it is null
     * before that.
     */
    GinRules rules;
    /**
     * Cards chosen by the latest scoreHand call; each call empties it, then replaces it only when
     * a candidate beats that call's best score.
     */
    Vector selectHand;
    /**
     * Meld list from the last selectKnock, kept after onMove returns.
     */
    Vector currentBestHand;

    GinAI() {
        super("Computer");
        selectHand = new Vector();
        currentBestHand = new Vector();
    }

    /**
     * Puts the given cards into one meld built by createMeld for this player, and returns it as a
     * one-element list.
     */
    public Vector selectKnock(Vector cards) {
        Vector melds = new Vector();
        Vector cut = rules.createMeld(this, true);

        for(int i = 0; i < cards.size(); i++)
            cut.addElement(cards.elementAt(i));

        melds.addElement(cut);

        return melds;
    }

    // Rates a hand by its non-overlapping melds and lone pairs; stores the chosen cards in selectHand.
    int scoreHand(CardPlayer hand) {
        // Each run starts at 2500 and gains 400 per card past the third, so a lone four-card run
        // scores 2900 and two disjoint three-card runs score 5000.
        int bestScore = 0;
        selectHand = new Vector();
        Vector runs = rules.createMelds(hand, false);
        Vector sets = rules.createPairs(hand);

        for(int run = 0; run < runs.size(); run++) {
            int runScore = 2500;
            GinRules.Meld currentRun = (GinRules.Meld)runs.elementAt(run);
            Vector currentSelect = new Vector();
            for(int card = 0; card < currentRun.size(); card++) {
                currentSelect.addElement(currentRun.elementAt(card));
                if(card > 2) runScore += 400;
            }

            // Adds each other run that shares no card with the current run or with the cards
            // already picked, scored with the same 2500 plus 400 rule.
            for(int other = 0; other < runs.size(); other++) {
                if(run == other) continue;
                GinRules.Meld possRun = (GinRules.Meld)runs.elementAt(other);
                boolean checkLonely = true;
                for(int card2 = 0; card2 < possRun.size(); card2++) {
                    if(currentRun.contains(possRun.elementAt(card2))) {
                        checkLonely = false;
                        break;
                    }
                    if(currentSelect.contains(possRun.elementAt(card2))) {
                        checkLonely = false;
                        break;
                    }
                }

                if(!checkLonely) continue;

                runScore += 2500;

                for(int card2 = 0; card2 < possRun.size(); card2++) {
                    currentSelect.addElement(possRun.elementAt(card2));
                    if(card2 > 2) runScore += 400;
                }
            }

            // A pair earns 300 only if it avoids the picked cards and no other pair that avoids
            // them shares a card with it.
            for(int pair = 0; pair < sets.size(); pair++) {
                GinRules.Meld loneSet = (GinRules.Meld)sets.elementAt(pair);

                boolean lonePair = true;

                if(currentSelect.contains(loneSet.cardAt(0)) ||
                   currentSelect.contains(loneSet.cardAt(1)))
                    lonePair = false;

                if(lonePair) {
                    for(int other = 0; other < sets.size(); other++) {
                        if(other == pair) continue;
                        GinRules.Meld possSet = (GinRules.Meld)sets.elementAt(other);
                        if(!currentSelect.contains(possSet.cardAt(0)) &&
                           !currentSelect.contains(possSet.cardAt(1)) &&
                           (possSet.contains(loneSet.cardAt(0)) ||
                            possSet.contains(loneSet.cardAt(1)))) {
                            lonePair = false;
                            break; 
                        }
                    }

                    if(lonePair) runScore += 300;
                }
            }

            if(runScore > bestScore) {
                bestScore = runScore;
                selectHand = currentSelect;
            }
        }

        boolean noRuns = false;

        // A best of zero means no runs were found; each pair then scores 300 for every other pair
        // it shares no card with.
        if(bestScore == 0) {
            noRuns = true;

            for(int pair = 0; pair < sets.size(); pair++) {
                int setScore = 0;
                Vector currentSet = new Vector();

                GinRules.Meld loneSet = (GinRules.Meld)sets.elementAt(pair);

                nextSet:
                for(int other = 0; other < sets.size(); other++) {
                    if(other == pair) continue;
                    GinRules.Meld possSet = (GinRules.Meld)sets.elementAt(other);
                    for(int card = 0; card < 2; card++) {
                        if(possSet.contains(loneSet.elementAt(card)))
                            continue nextSet;
                    }

                    setScore += 300;
                }

                if(setScore > bestScore) {
                    bestScore = setScore;
                    selectHand = currentSet;
                }
            }
        }

        // After more than 20 plays or three or more discards, a hand without runs loses each
        // unpicked card's value plus one.
        if(noRuns && (rules.plays > 20 || rules.discardHistory.size() > 2))
            for(int card = 0; card < hand.size(); card++) {
                if(!selectHand.contains(hand.cardAt(card)))
                    bestScore -= (hand.cardAt(card).value + 1);
            }

        return bestScore;
     }

    public void onMove() {
        int currentScore;
        Vector handSelect = new Vector();
        Card selectedDiscard = null;

        if(rules == null) rules = (GinRules)super.rules;
        // The current hand's score is the bar every swap must beat; handSelect must take
        // selectHand right after each scoreHand call.
        int bestScore = scoreHand(this);
        handSelect = selectHand;

        // Tries replacing each card with the top of card spot 0; a tie counts only against an
        // earlier swap, and then favours discarding the higher card.
        for(int i = 0; i < size(); i++) {
            CardPlayer test = (CardPlayer)clone();
            Card currentCard = cardAt(i);
            test.removeElementAt(i);
            test.addElement(rules.getCardSpot(0).firstCard());
            currentScore = scoreHand(test);
            if(currentScore > bestScore || (currentScore == bestScore &&
               selectedDiscard != null &&
               selectedDiscard.value < currentCard.value)) {
                handSelect = selectHand;
                selectedDiscard = currentCard;
                bestScore = currentScore;
            }
        }

        // With no improving swap, the AI passes on the first pick and otherwise draws from the
        // deck.
        if(selectedDiscard == null) {
            if(rules.firstPick) {
                pass();
                return;
            }
            // The deck's top card starts as the discard, so a swap that only ties the current
            // score is still taken if it throws away a higher card.
            selectedDiscard = rules.getDeck().firstCard();
            for(int i = 0; i < size(); i++) {
                CardPlayer test = (CardPlayer)clone();
                Card currentCard = cardAt(i);
                test.removeElementAt(i);
                test.addElement(rules.getDeck().firstCard());
                currentScore = scoreHand(test);
                if(currentScore > bestScore || (currentScore == bestScore &&
                   selectedDiscard.value < currentCard.value)) {
                    handSelect = selectHand;
                    selectedDiscard = currentCard;
                    bestScore = currentScore;
                }
            }
            rules.selectCard(rules.getDeck(), rules.getDeck().firstCard());
            rules.playTurn(rules.getDeck(), this, true);
        }
        else {
            rules.selectCard(rules.getCardSpot(0), rules.getCardSpot(0).firstCard());
            rules.playTurn(rules.getCardSpot(0), this, true);
        }

        // The best selection becomes one active meld so that its deadwood can be measured.
        Vector shouldPlayMelds = currentBestHand = selectKnock(handSelect);
        ((GinRules.Meld)shouldPlayMelds.firstElement()).setActive(true, false);
        rules.knocker = this;
        // knocker is set to this only while deadwood is measured, then cleared.
        int deadwood = rules.getDeadWood(this, shouldPlayMelds);
        rules.knocker = null;

        // The allowed deadwood for knocking shrinks as more plays are made.
        if(deadwood <= Math.max(1, GinConstants.MAX_DEADWOOD - (int)(10 * Math.min((float)rules.plays / 50, 1)))) {
            // A knock ends the turn with no discard; the limit is 10 at 0 plays, 5 at 25 plays and
            // 1 from 45 plays on.
            rules.knock(this);
            rules.endTurn();
            return;  
        }
        ((GinRules.Meld)shouldPlayMelds.firstElement()).setActive(false, false);
        // With the meld switched off again, the chosen card is selected and played as the discard.
        rules.selectCard(this, selectedDiscard);
        playCards(1);
    }

}
