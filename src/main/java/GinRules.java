/*
 * Gin rummy rules for two players, a human hand and a computer hand driven by GinAI, built on
 * CardRules. During play, validMove, isSelectable and endOfTurn share three fields: a draw records
 * the card in selectedCard and its source in fromDiscard, a move out of the hand sets endTurn, and
 * endOfTurn then clears them and counts plays. knock switches to a meld-choosing mode in which
 * selectCard toggles which melds are active. endHand then scores the deadwood left outside active
 * melds. A score of 100 or more ends the game, and the next start clears the scores.
 */
import card.Card;
import card.CardAI;
import card.CardContainer;
import card.CardDeck;
import card.CardPlayer;
import card.CardRules;
import card.CardSpot;

import java.util.Vector;

public class GinRules extends CardRules {
  /**
   * Counts finished turns; endOfRound treats an even count as a completed round, and endHand
   * resets it to zero.
   */
  public int plays = 0;
  /**
   * Set by endGame so the next start clears the scores; newGame clears them at once.
   */
  private boolean endOfGame = false;
	/**
	 * True at the start of a hand, when only spot 1 may be picked from; the first endOfTurn clears
	 * it.
	 */
	boolean firstPick = false;
	boolean endTurn = false;
	/**
	 * While true, taps on the hand change which melds are active instead of selecting cards, and
	 * playTurn moves nothing.
	 */
	boolean knocking = false;
	
	GinWTCardGUI gui;
	/**
	 * Melds of the human hand built at knock time; only active ones keep their cards out of
	 * deadwood.
	 */
	Vector playerMelds = new Vector();
	Vector opponentMelds = new Vector();
	Vector discardHistory = new Vector();
	/**
	 * Card drawn this turn; null means the current player must still draw.
	 */
	Card selectedCard;
	CardSpot knocker;
	/**
	 * Whether selectedCard came from spot 1, in which case it may not be discarded in the same
	 * turn.
	 */
	boolean fromDiscard;
	
	public void endGame() {
		selectedCard = null;
		knocking = false;
    endOfGame = true;
    super.endGame();
	}

  /**
   * Cards from one hand forming a set (cardsOfAKind) or a run; an active meld counts toward the
   * hand and shows its cards as selected.
   */
  public static class Meld extends CardContainer {
    GinRules rules;
    CardSpot player;
  	boolean active = false;
    boolean cardsOfAKind = false;

    Meld(GinRules r, CardSpot p, boolean bCards) {
    	rules = r;
    	this.player = p;
      this.cardsOfAKind = bCards;
    }
    
    public void setActive(boolean b) {
    	setActive(b, true);
    }
    
    /**
     * Selects or deselects every card of the meld in its owner's spot; with update false the GUI
     * is not told.
     */
    public void setActive(boolean b, boolean update) {
    	active = b;
    	for(int i = 0; i < size(); i++) {
        if(b) {
        	player.select(cardAt(i));
          if(update) rules.gui.onSelectCard(cardAt(i));
        } else {
          player.deselect(cardAt(i));
          if(update) rules.gui.onDeselectCard(cardAt(i));
        }
      }
    }
  }
  
  /**
   * Scans the container, already sorted by the caller, for maximal groups of neighbouring cards
   * and appends them to melds, plus shorter variants when a group is longer than needed.
   */
  private void sortMelds(Vector melds, CardSpot container, boolean bCardsOfAKind,
                                                           boolean ignoreActive,
                                                           boolean update) {
  	// Pair mode (ignoreActive) keeps groups of exactly two; meld mode keeps groups of three or
  	// more.
  	int cardsRequired = ignoreActive ? 2 : 3;
 		for(int i = 0; i < container.size(); i++) {
    	Card currentCard = container.cardAt(i);
    	Meld currentMeld = new Meld(this, container, bCardsOfAKind);
    	currentMeld.addElement(currentCard);

      // This loop advances the outer index too, so the next outer pass starts after the group just
      // ended.
      for(; i < container.size() - 1; i++) {
    		currentCard = container.cardAt(i);
    		if(currentCard == null) break;
    		Card nextCard = container.cardAt(i + 1);
    		if(nextCard == null) break;
    		// Sets need equal values; runs need the same suit and values rising by one, e.g. 4, 5,
    		// 6 of one suit.
    		if(bCardsOfAKind && currentCard.value == nextCard.value
    			|| !bCardsOfAKind && currentCard.suit == nextCard.suit &&
					currentCard.value == nextCard.value - 1)
      	  currentMeld.addElement(nextCard);
    		else break;
      }

      if((!ignoreActive && currentMeld.size() > cardsRequired - 1 ||
								 ignoreActive && currentMeld.size() == cardsRequired)) {
      	boolean active = !ignoreActive;
      	// Sets are built first, so a run that shares any card with an earlier meld starts
      	// inactive, keeping each card in at most one active meld.
      	if(!bCardsOfAKind && !ignoreActive) {
		  		for(int a = 0; a < currentMeld.size(); a++) {
		  			Card card = currentMeld.cardAt(a);
		  			for(int b = 0; b < melds.size(); b++) {
		  		    Meld testMeld = (Meld) melds.elementAt(b);
                if(testMeld.contains(card))
                	active = false;
              }
          }
        }

        melds.addElement(currentMeld);
				if(active && update) currentMeld.setActive(true);

        if(currentMeld.size() > cardsRequired) {
        	// A four-card set also yields every three-card set formed by leaving out one card, all
        	// inactive.
        	if(bCardsOfAKind) {
            for(int a = 0; a < currentMeld.size(); a++) {
            	Meld tempMeld = new Meld(this, container, bCardsOfAKind);
            	for(int b = 0; b < currentMeld.size(); b++) {
            		if( a == b ) continue;
            		tempMeld.addElement(currentMeld.cardAt(b));
              }
            	melds.addElement(tempMeld);
            }
      	  } else {
		  			for(int a = 0; a < currentMeld.size(); a++) {
              // For a run of five this adds cards 0-3, 0-2, 1-4, 1-3 and 2-4, every shorter run of
              // at least three cards, all inactive.
              int end = Math.min(currentMeld.size(), a + currentMeld.size() - 1);
              for(; end - a >= cardsRequired; end--) {
              	Meld tempMeld = new Meld(this, container, bCardsOfAKind);
              	for(int b = a; b < end; b++) {
              		tempMeld.addElement(currentMeld.cardAt(b));
                }
								melds.addElement(tempMeld);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Scores a hand after a knock: counts both deadwood totals, moves one card from the knocker,
   * awards points, then either ends the game or waits for the next deal.
   */
  public void endHand() {
  	int playerDeadwood = 0, opponentDeadwood = 0, undercut = 0;

		CardPlayer player = getPlayer();
    CardPlayer opponent = getPlayer(1);
    String status = "";
    String substatus = "";

    playerDeadwood = getDeadWood(getPlayer(), playerMelds);
    getPlayer().playing = false;
  	knocking = false;
    selectedCard = null;
    firstPick = true;
    plays = 0;
    discardHistory.removeAllElements();
    // The computer's first meld is activated before its deadwood is counted.
    ((Meld) opponentMelds.firstElement()).setActive(true);
		opponentDeadwood = getDeadWood(getPlayer(1), opponentMelds);

    Card lowCard = null;
    // Melds of whoever knocked, used to choose the card taken from the knocker.
    Vector knockerMelds = (knocker == getPlayer()) ? playerMelds : opponentMelds;
		    	
		// lowCard ends up as the unmatched card with the highest value, whose points getDeadWood
		// subtracts from the knocker's total.
		for(int i = 0; i < knocker.size(); i++) {
			boolean inMeld = false;
			for(int a = 0; a < knockerMelds.size(); a++) {
				Meld meld = (Meld) knockerMelds.elementAt(a);

				if(meld.active && meld.contains(knocker.cardAt(i))) {
					inMeld = true;
					break;
				}
			}

			if(!inMeld)
			if(lowCard == null)
				lowCard = knocker.cardAt(i);
			else if(knocker.cardAt(i).value > lowCard.value)
				lowCard = knocker.cardAt(i);
		}


    // With no unmatched card (gin), the card comes from an active meld of four or more: its first
    // card that no other active meld also holds.
    if(lowCard == null) {
    	Meld meld;
      find:
      for(int i = 0; i < knockerMelds.size(); i++) {
      	meld = (Meld) knockerMelds.elementAt(i);
      	if(!meld.active) continue;
    		if(meld.size() > 3) {
    			for(int a = 0; a < meld.size(); a++) {
    				boolean bNo = false;
    				for(int b = 0; b < knockerMelds.size(); b++) {
    					if(b != i) {
      					Meld testMeld = (Meld) knockerMelds.elementAt(b);
    						if(testMeld.active && testMeld.contains(meld.cardAt(a))) {
	    						bNo = true;
	  	  					break;
	  	  				}
	  	  			}
	  	  		}
	  	  		
  					if(!bNo) {
    					lowCard = meld.cardAt(a);
   						break find;
 	 					}
      		}
  	  	}
  	  }
    }
		    	
    // Moves the chosen card from the knocker to spot 1; the last argument is true when the knocker
    // still had deadwood.
    updateCardPositions(knocker.getID(), 1, lowCard.suit, lowCard.value,
    											(knocker == getPlayer() ? playerDeadwood :
        										opponentDeadwood) != 0);

		// A knocker whose deadwood is not below the other side's is undercut, and the other side
		// gets 10 plus the difference, e.g. 8 against 5 gives 13, and 0 against 0 gives 10.
		// Otherwise gin pays 20 plus the other side's deadwood, and a plain knock pays the
		// difference, e.g. 3 against 15 gives 12.
		if(knocker == getPlayer()) {
    	if(playerDeadwood >= opponentDeadwood) {
    		undercut = 10 + playerDeadwood - opponentDeadwood;
    		status = "Undercut By Computer! Computer Scores " + undercut + " Points.";
    		opponent.score += undercut;
    	} else {
    		int points = (playerDeadwood == 0 ? 20 + opponentDeadwood :
    									 opponentDeadwood - playerDeadwood);
    		player.score += points;
    		status = playerDeadwood == 0 ? "Gin! " : "";
    		status = status + "You Score " + points + " Points.";
    	}
  	} else {
  		if(opponentDeadwood >= playerDeadwood) {
    		undercut = 10 + opponentDeadwood - playerDeadwood;
    		status = "You Undercut Computer For " + undercut + " Points.";
    		player.score += undercut;
    	} else {
    		int points = (opponentDeadwood == 0 ? 20 + playerDeadwood :
    									 playerDeadwood - opponentDeadwood);

    		opponent.score += points;
    		status = opponentDeadwood == 0 ? "Gin! " : "";
    		status = status + "Computer Scores " + points + " Points.";
    	}
  	}
  	
		// The GUI's score panels are GinScoreBubbles; any exception while refreshing them is
		// ignored so the hand still finishes.
		try {
			((GinScoreBubble)gui.playerScores[0]).score.setScore(player.score);
			((GinScoreBubble)gui.playerScores[1]).score.setScore(opponent.score);
		} catch(Exception e) {}

  	// A score of 100 or more ends the game; endGame sets the flag that makes the next start clear
  	// the scores.
  	if(player.score >= 100 || opponent.score >= 100) {
    	endGame();
      status = player.score >= 100 ? "You Win!" : "Computer Wins!";
      substatus = "Press New Game.";
    } else {
    	gui.onEndHand();
    	substatus = "Press Deal For Next Hand.";
		}

		gui.setStatus(status, substatus);
  }
  
	/**
	 * While knocking, single cards cannot be deselected; meld toggling in selectCard handles
	 * selection.
	 */
	public boolean deselectCard(CardSpot container, Card card) {
		if(knocking) return false;
		return super.deselectCard(container, card);
 	}
 	
	/**
	 * While knocking, each tap cycles through the melds holding the card: the active one is
	 * switched off, and the next one after it whose cards no active meld of the same kind holds is
	 * switched on. A tap while the last candidate is active leaves none active, and the next tap
	 * starts again from the first. Returns false in this mode, so the base selection never runs.
	 */
	public boolean selectCard(CardSpot container, Card card) {
		if(knocking) {
			int nMeldIndex = 0;
			Meld meldToActivate = null;
			Vector currentMelds = new Vector();
			
			for(int i = 0; i < playerMelds.size(); i++) {
				Meld testMeld = (Meld) playerMelds.elementAt(i);
				if(testMeld.contains(card))
					currentMelds.addElement(playerMelds.elementAt(i));
			}
			
			for(int i = 0; i < currentMelds.size(); i++) {
				Meld testMeld = (Meld) currentMelds.elementAt(i);
				if(testMeld.active) {
					testMeld.setActive(false);
					// Switching the meld off deselected its cards, so for each card one other
					// active meld that holds it re-selects its cards.
					for(int a = 0; a < testMeld.size(); a++) {
						Card testCard = testMeld.cardAt(a);
						for(int b = 0; b < playerMelds.size(); b++) {
							Meld mustBeActive = (Meld) playerMelds.elementAt(b);
							if(mustBeActive.contains(testCard) && mustBeActive.active) {
								mustBeActive.setActive(true);
								break;
							}
						}
					}

					if(i == currentMelds.size() - 1)
						nMeldIndex = -1;
					else nMeldIndex = i + 1;
					break;
				}
			}
			
			if(nMeldIndex != -1) {
			for(int i = nMeldIndex; i < currentMelds.size(); i++) {
				boolean bFound = true;
				Meld checkMeld = (Meld) currentMelds.elementAt(i);

				for(int a = 0; a < checkMeld.size(); a++) {
					Card testCard = checkMeld.cardAt(a);
					
					for(int b = 0; b < playerMelds.size(); b++) {
						Meld mustOverlap = (Meld) playerMelds.elementAt(b);
						if(mustOverlap.contains(testCard)) {
							if(mustOverlap.active &&
								 mustOverlap.cardsOfAKind == checkMeld.cardsOfAKind) {
								bFound = false;
							}
						}
					}
				}
				
				if(bFound) {
					meldToActivate = (Meld) currentMelds.elementAt(i);
					break;
				}
			}
			}

			// Before activation, one overlapping active meld per card is switched off, so each
			// card stays in one active meld.
			if(meldToActivate != null) {
				for(int i = 0; i < meldToActivate.size(); i++) {
					Card overlapCard = meldToActivate.cardAt(i);

					for(int a = 0; a < playerMelds.size(); a++) {
						Meld behindMeld = (Meld) playerMelds.elementAt(a);
						if(behindMeld == meldToActivate) continue;
						if(behindMeld.contains(overlapCard) && behindMeld.active) {
							behindMeld.setActive(false);
							break;
						}
					}
				}
			
				meldToActivate.setActive(true);
			}

			return false;
		}

		return super.selectCard(container, card);
	}
	
	public void knock() {
		knock(getPlayer());
	}

	/**
	 * Ignored unless it is this player's turn and no knock is running. The human's melds are
	 * rebuilt and highlighted; the computer's come from its AI's best hand.
	 */
	public void knock(CardSpot player) {
		if(knocking || getCurrentPlayer() != player) return;
		knocking = true;
		knocker = player;
			
		for(int i = 0; i < player.size(); i++)
			deselectCard(player, player.cardAt(i), true);
	
		gui.knock();
		playerMelds = createMelds(getPlayer());
		// The computer may not have moved this hand, so a human knock scores its hand as it is now.
		GinAI ai = (GinAI) getPlayer(1);
		if(player == getPlayer()) {
			ai.rules = this;
			ai.scoreHand(ai);
			ai.currentBestHand = ai.selectKnock(ai.selectHand);
		}
		opponentMelds = ai.currentBestHand;
	}
	
	/**
	 * Leaves knocking mode and clears the hand's selection; the melds built by knock stay until
	 * the next knock.
	 */
	public void cancel() {
		if(knocking) {
			knocking = false;
			for(int i = 0; i < getPlayer().size(); i++)
				deselectCard(getPlayer(), getPlayer().cardAt(i), true);
			gui.cancel();
		}
	}

	public void updateScore() {
	}
	
	public void newGame() {
		clearScore();
		super.newGame();
	}
	
	/**
	 * Resets per-hand turn state before the base class starts play.
	 */
	public void start() {
		selectedCard = null;
		knocking = false;
		firstPick = true;
		
		if(endOfGame) {
    	endOfGame = false;
    	clearScore();
    }
    
    super.start();
	}
  
  /**
   * Zeroes both players' scores and their score bubbles.
   */
  private void clearScore() {
    for(int i = 0; i < 2; i++) {
  		getPlayer(i).score = 0;
      gui.playerScores[i].reset();
    }
  }

  public GinRules(GinWTCardGUI g, boolean usePairs) {
  	super(g, 2, 1, usePairs);
  	this.gui = g;
  }

  /**
   * cardsOfAKind is true for a set, false for a run.
   */
  public Meld createMeld(CardSpot c, boolean cardsOfAKind) {
		return new Meld(this, c, cardsOfAKind);
	}
  
  /**
   * With nothing drawn, a move into the current player's hand is a draw that records the card and
   * its source. A discard that was just drawn cannot leave again. With a card drawn, a move out of
   * the hand is the discard and marks the turn finished for endOfTurn.
   */
  public boolean validMove(CardSpot c, CardSpot c2, boolean container) {
  	setSendSpot(1);
  	
  	if(selectedCard == null && c2 == getCurrentPlayer()) {
			// Once the human draws, pass is locked and knock unlocked.
			if(c2 == getPlayer()) {
  			gui.dealBox.pass.setLocked(true);
  			gui.knock.setLocked(false);
			}
 	 		selectedCard = c.firstCard();
 	 		fromDiscard = c == getSpot(1);
 	 		gui.setStatus("Discard Card.");
 	 		return true;
 	 	} else if(fromDiscard && c.selectedCards.cardAt(0) == selectedCard) {
 	 		gui.setStatus("Cannot Play Discard.");
 	 		return false;
 	 	}
  	else if(selectedCard != null && c == getCurrentPlayer()) {
  		endTurn = true;
  		return true;
   	} else return false;
  }
  
  /**
   * Both players have moved when plays is even.
   */
  public boolean endOfRound() {
    if((plays % 2) != 0) return false;
    return true;
  }
  
  /**
   * During a knock no card moves. An empty deck is then refilled and shuffled, and the loop ends
   * only once updateCardPositions has emptied card spot 0.
   */
  public void playTurn(CardSpot d, CardSpot c, boolean container) {
  	if(!knocking) {
  		if(d == getCardSpot(0) && c == getPlayer())
	  		discardHistory.addElement(d.selectedCards.cardAt(0));
  		super.playTurn(d, c, container);
  	}

    if(getDeck().size() == 0) {
    	while(getCardSpot(0).size() > 0)
      	updateCardPositions(1, 0, false);
      ((CardDeck)getDeck()).shuffle();
      gui.onUpdateDeck((CardDeck)getDeck(), true);
    }
  }

  public CardAI createAI() {
    return new GinAI();
  }

	/**
	 * Clears firstPick on every call, but reports the turn over only after validMove flagged a
	 * discard; it then clears the drawn card and counts the play.
	 */
	public boolean endOfTurn() {
		firstPick = false;
    if(endTurn) {
    	endTurn = false;
    	selectedCard = null;
      plays++;
      return true;
    }

    return false;
  }

  public boolean endOfGame() {
    return false;
  }

  public Vector createMelds(CardSpot c) {
		return createMelds(c, true);
	}
  
	/**
	 * Sets are found before runs so that sortMelds can start overlapping runs inactive; the hand
	 * is left sorted for runs.
	 */
	public Vector createMelds(CardSpot c, boolean update) {
  	Vector returnVector = new Vector();
    // sort mode 2 orders cards for sets of a kind, mode 1 for runs
    c.sort(2);
    sortMelds(returnVector, c, true, false, update);
    c.sort(1);
    sortMelds(returnVector, c, false, false, update);
    return returnVector;
  }

  public boolean endOfHand() {
    return false;
  }
  
  /**
   * Deals one card at a time round the table until the dealer holds 10, e.g. with currentPlayer 1
   * and two players each round goes to 1, then 0. It then deals one card to card spot 0.
   */
  public void deal() {
    int firstSeat = currentPlayer;

  	while(getDeck().size() > 0 && getDealer().size() < 10) {
    	boolean first = false;
    	// one card to each player per round, starting with the current player
    	for(int i = firstSeat; i != firstSeat || !first; i = (i + 1) % numberOfPlayers, first = true)
	     	dealTo(getPlayer(i).getID());
    }

    dealTo(getCardSpot(0).getID(), true);
  }

  /**
   * Sums points of cards outside active melds, a value v scoring min(10, v + 1), so value 0 scores
   * 1 and value 12 scores 10. For the knocker the highest-scoring card is subtracted, e.g.
   * unmatched values 2 and 7 score 3 + 8, leaving 3.
   */
  public int getDeadWood(CardSpot cards, Vector melds) {
  	int total = 0, maxDeadwoodCard = 0;
  	
  	for(int i = 0; i < cards.size(); i++) {
  		boolean isDeadwood = true;
  		for(int a = 0; a < melds.size(); a++) {
        Meld testMeld = (Meld)(melds.elementAt(a));
        if(testMeld.active && testMeld.contains(cards.cardAt(i))) {
        	isDeadwood = false;
        	break;
        }
      }
      if(isDeadwood) {
      	int value = Math.min(10, cards.cardAt(i).value + 1);
      	total += value;
      	if(cards == knocker)
      		maxDeadwoodCard = Math.max(maxDeadwoodCard, value);
      }
    }

		total -= maxDeadwoodCard;
		return total;
  }

  /**
   * Same scan in pair mode: two-card groups only, never activated or shown.
   */
  public Vector createPairs(CardSpot c) {
  	Vector returnVector = new Vector();
    c.sort(2);
    sortMelds(returnVector, c, true, true, false);
    c.sort(1);
    sortMelds(returnVector, c, false, true, false);
    return returnVector;
  }

  /**
   * While knocking, only cards of the current hand that sit in an inactive meld can be tapped. At
   * the first pick only spot 1 is open. After a draw, one card of the hand other than a drawn
   * discard can be chosen; before a draw, the first card of card spot 0 or of the deck.
   */
  public boolean isSelectable(CardSpot c, Card card) {
  	if(knocking) {
  		gui.setStatus("Select Matching Cards And Press Done.");
  		if(c == getCurrentPlayer()) {
  			for(int i = 0; i < playerMelds.size(); i++) {
					Meld meld = (Meld) playerMelds.elementAt(i);
					if(meld.contains(card) && !meld.active)
  					return true;
  			}

  			return false;
  		} else return false;
  	} else if(firstPick) {
  		if(c != getSpot(1)) return false;
  		else return true;
	  } else if(fromDiscard && card == selectedCard) {
	  	gui.setStatus("Cannot Play Discard.");
  	 	return false;
	  } else if(selectedCard != null &&
	  		c == getCurrentPlayer() &&
	  		(c.selectedCards.size() == 0 || card == c.selectedCards.cardAt(0))) {
		  return true;
	  } else if((selectedCard == null) && ((c == getCardSpot(0) &&
	  		card == c.firstCard()) || (c == getDeck() &&
	    		card == c.firstCard()))) {
	  	return true;
	  }
	  
	  return false;
  }
}
