/*
 * Drives the 3D Gin table for a local player against the computer, on top of the shared card GUI.
 * At start it places the deck at the centre, the discard spot on a circle of radius 0.6 and the
 * players on a circle of radius 1.2, and it keeps per-player score panels. It also locks and
 * unlocks the Pass, Knock, Done and Cancel buttons as turns change. A knock or the end of a hand
 * starts a numbered state machine that onRenderEvent advances by one step per frame, once no card
 * moves are pending and the hands have stopped organizing. While that machine runs, mouse input
 * only rotates the table. The rules field is first set in positionDeck, which onStart calls before
 * the base start.
 */
import card.Card;
import card.CardPlayer;
import card.CardSpot;

import gui.wt.ControlBox;
import gui.wt.ControlButton;
import gui.wt.PlayerScore;
import gui.wt.WTCardGUI;
import gui.wt.WTDeck;
import gui.wt.WTPlayer;
import gui.wt.WTSpot;

import wildtangent.webdriver.WTEvent;

import wtstagehand.Stage;
import wtstagehand.StageObject;

public class GinWTCardGUI extends WTCardGUI {
	
	/**
	 * -1 means idle, with normal rendering and mouse handling; 0 to 8 are the knock sequence, 9 to
	 * 15 the end-of-hand reveal, and 16 a knock put off to a later render frame.
	 */
	private int state = -1;
	
	/**
	 * Typed copy of the base rules, assigned in positionDeck; onRenderEvent does nothing special
	 * while it is null.
	 */
	GinRules rules;
	
	ControlButton knock;
	ControlButton done;
	ControlButton cancel;
	
	PlayerScore[] playerScores = new PlayerScore[2];
	/**
	 * Set by onEndGame so that state 15 names the winner and leaves Deal locked; cleared once the
	 * winner is shown.
	 */
	private boolean end = false;
	
	public GinWTCardGUI(CardPlayer localCardPlayer, Stage stage1) {
		
		super(localCardPlayer, stage1);
		
		state = -1;
		
		// Each button takes the one built before it as its neighbour, so the chain runs pass,
		// knock, done, cancel, and cancel is made the box's bottom.
		knock = new KnockButton(dealBox, dealBox.pass);
		
		done = new DoneButton(dealBox, knock);
		cancel = new CancelButton(dealBox, done);
		dealBox.setBottom(cancel);
		
		for (int i=0;i<playerScores.length;i++)
			playerScores[i] = new GinScoreBubble(stage1, (i==0) ? "player" : "computer");
			
	}

	protected ControlBox createDealBox(Stage stage1) {
		return new GinControlBox(stage1);
	}

	/**
	 * References are dropped before the base teardown runs.
	 */
	public void destroy() {
		cancel = null;
		done = null;
		knock = null;
		playerScores = null;
		super.destroy();
	}

	public void onEndTurn(CardSpot end) { }
	
	/**
	 * Done and Cancel are locked so the melds cannot change while the rules end the hand.
	 */
	public void meld() {
		done.setLocked(true);
		cancel.setLocked(true);
		rules.endHand();
	}
	
	public void positionCardSpot(WTSpot s, int i) {
		// Angle is 2π/numberOfSpots times the index, e.g. 4 spots and i=1 give π/2, placing the
		// spot at (0, 0, 0.6).
		float angle = (float)(2 * Math.PI / rules.numberOfSpots) * i;
		s.setPosition((float)Math.cos(angle) * 0.6F, 0.0F, (float)Math.sin(angle) * 0.6F);
	}

	public void positionDeck(WTDeck deck) {
		// Must run before any other use of rules, which is why onStart calls it first.
		this.rules = (GinRules)super.rules;
		rules.getCardSpot(0).setName( "Discard");
		((StageObject)deck).setPosition( 0.0F, 0.0F, 0.0F);
	}
	
	public void knock() {
		setSelectColor(255, 255, 64);
		// When player 1 knocks, state 16 makes the next idle render frame run doKnock, after
		// pending card moves have finished.
		if (rules.knocker == rules.getPlayer(1)) {
			state = 16;
			return;
		} else
			doKnock();
	}
	
	public void onEndRound() { }

	/**
	 * Pass is usable only on the local player's own turn during the first pick; Knock is locked at
	 * the start of every turn.
	 */
	public void onStartTurn(CardPlayer cardplayer, boolean local) {

		for (int i=0;i<super.players.length;i++)
			playerScores[i].setHighlight ( 
					(rules.getPlayer(i)==cardplayer) );

		super.dealBox.pass.setLocked((!rules.firstPick || super.player!=super.currentPlayer));
		knock.setLocked( true);

		if (super.player == super.currentPlayer) 
			setStatus( (rules.firstPick) ? "Take Discard Or Pass." : "Take From Deck or Discard Pile.");

	}

	public void positionPlayer(WTPlayer wtplayer, int i) {
		// For 2 players the step is π and the angle is shifted by -π/2, so i=0 sits at (0, 0.55,
		// -1.2) and i=1 at (0, 0.55, 1.2).
		float step = (float)(2 * Math.PI / rules.numberOfPlayers);
		getTable();
		float radius = 1.5F * 0.8F;
		float angle = i * step - (float)(Math.PI / 2);
			wtplayer.group.setPosition( (float)Math.cos(angle) * radius, 0.55F, (float)Math.sin(angle) * radius);
	}
	
	public void onEndGame() {
		// onEndHand then sets state to 9, and the end flag makes state 15 announce the winner.
		state = -1;
		end =true;
		onEndHand();
		setSelectColor();
	}

	public void onLoadStage( Stage stage1) {
		super.onLoadStage(stage1);
		// The second panel goes below the first by the first panel's height plus 10.
		for (int i=0;i<playerScores.length;i++)
			playerScores[i].setPosition( 2,35+((i==0) ? 0 : playerScores[i].getHeight()+10));
	}

	/**
	 * Cancel stays locked when player 1 knocked, so only the local player's own knock can be
	 * withdrawn.
	 */
	private void doKnock() {
		knock.setLocked( true);
		done.setLocked( false);
		cancel.setLocked( (rules.knocker==rules.getPlayer(1)));
		state = 0;
		setStatus( "Select Matching Cards And Press Done.");
	}
	
	public void onMouseEvent( WTEvent wtevent) {
		// Any state other than -1 means a sequence is playing, so card clicks are ignored.
		if ( state != -1) { 
			checkRotateTable(wtevent);
			return;
		} else 
			super.onMouseEvent(wtevent);
	}

	public void onEndHand() {
		((StageObject)getSpot(0)).setPosition( -1.2F, 0.0F, 0.0F);
		((StageObject)getSpot(1)).setPosition( 1.2F, 0.0F, 0.0F);
		for (int i=0;i<super.players.length;i++) {
			super.players[i].pointer.setBlink(false);
			((WTSpot)super.players[i].getHand()).showFaces(true);
		}
		// Starts the reveal: 9 fans unmatrixed hands, 11 matrixes the rest, 13 closes them up and
		// 15 finishes.
		state =9;
	}
	

	public void onRenderEvent(WTEvent wtevent) {
		// Frames with card moves pending go to the base class, so each step waits until the
		// animations finish.
		if (rules == null || state == -1 || (super.cardMoves.size() > 0)) 
			super.onRenderEvent(wtevent);
		else {
			boolean allDone;
			switch (state) {
			case 0: // Knock, Show Onlooker Hand
				setSelectColor(255, 255, 64);
				((WTSpot)getHostPlayer().getHand()).fan(false, CardPlayer.animation);
				// Unless the knocker is rules.getPlayer(), players[1]'s hand is fanned too and the
				// two spots are moved to x = -1.2 and 1.2.
				if (rules.knocker!=rules.getPlayer()) {
					((WTSpot)super.players[1].getHand()).fan(false, CardPlayer.animation);
					((StageObject)getSpot(0)).setPosition( -1.2F, 0.0F, 0.0F);
					((StageObject)getSpot(1)).setPosition( 1.2F, 0.0F, 0.0F);
				}
				state++;
				return;
			case 2: // Matrix Active Player 
				((WTSpot)getHostPlayer().getHand()).matrix(CardPlayer.animation);
				if (rules.knocker!=rules.getPlayer()) 
					((WTSpot)super.players[1].getHand()).matrix(CardPlayer.animation);
				state = 3;
				return;
			case 6:// Exit Knock
				setSelectColor();
				((WTSpot)getHostPlayer().getHand()).matrix(false, CardPlayer.animation);
				state = 7;
				return;
			case 8:// Recover from Cancel Knock
				((WTSpot)getHostPlayer().getHand()).fan(true, CardPlayer.animation);
				state = 3;
				return;
			case 1: // Wait for Fan
			case 3: // Wait for melds
			case 7:	// Wait for Fan after cancel Knock
				// Advances 1 to 2, 3 to 4 and 7 to 8 once the host hand stops organizing;
				// otherwise this frame passes to the next without change.
				if (!getHostPlayer().getHand().isOrganizing()) { state++; return; }
				break;
			case 4: // Closeup onlooker's hand
				// State is reset first, so both branches end the knock sequence; players[1]'s hand
				// is closed and set at (0, 0.05, 0.375), directly when animation is off.
				state = -1;
				if (rules.knocker!=rules.getPlayer()) {
					super.players[1].getHand().end(CardPlayer.animation);
					if (CardPlayer.animation) 
						super.players[1].getHand().moverabs.setTo(0.0F, 0.05F, 0.375F);
					else
						super.players[1].getHand().group.setAbsolutePosition( 0.0F, 0.05F, 0.375F);
					return;
				} else 
					break;
			case 9: // End Game, show cards
				for (int i=0;i<super.players.length;i++) 
					if (!((WTSpot)super.players[i].getHand()).isMatrixed())
						((WTSpot)super.players[i].getHand()).fan(false, CardPlayer.animation);
				state = 10;
				return;
			case 10:// Wait for Fan
			case 12:// Wait for melds
			case 14:// Wait for hands to close
				// Moves on only when no hand at all is still organizing.
				allDone = true;
				for (int i=0;i<super.players.length;i++)
					if (super.players[i].getHand().isOrganizing()) allDone = false;
				if (allDone) { state++; return; }
				break;
			// Hands that are fanned or already matrixed are left alone.
			case 11: // Matrix Cards
				for (int i=0;i<super.players.length;i++) 
					if (!((WTSpot)super.players[i].getHand()).fanned && !((WTSpot)super.players[i].getHand()).matrixed)
						((WTSpot)super.players[i].getHand()).matrix(CardPlayer.animation);
				state++;
				return;
			case 13: // Closeup players' hands
				for (int i=0;i<super.players.length;i++) {
					super.players[i].getHand().end(CardPlayer.animation);
					if (i==1) {
						if (CardPlayer.animation) 
							super.players[i].getHand().moverabs.setTo(0.0F, 0.05F, 0.375F);
						else
							super.players[i].getHand().group.setAbsolutePosition( 0.0F, 0.05F, 0.375F);
					}
				}
				state++;
				return;

			case 15: // Announce winner
				if (super.cardMoves.size() > 0) {
					super.onRenderEvent(wtevent);
					return;
				}
				{
					super.dealBox.deal.setLocked(end);
				  
					if (end) {
						// The higher score wins and a tie goes to players[1]; e.g. scores 40 and
						// 40 give k=0, so players[1].win() runs.
						int k = (rules.getPlayer(0).score <= rules.getPlayer(1).score) ? 0 : 1;
						super.stage.phoneHome( (k != 0) ? 2 : 3);
						super.players[(k != 0) ? 0 : 1].win();
						end = false;
						getSpot(0).spin();
						getSpot(1).spin();
					}
				  
					setSelectColor();
					state = -1;
					return;
				}
			case 16: // Deferred knock
				doKnock();
				return;
			}
			
		}
	}        

	public void cancel() {
		// Cancel path: 6 unmatrixes the host hand, 7 waits, 8 fans it again and 3 waits for it
		// before closing up.
		state = 6;
		setStatus( "");
		knock.setLocked( false);
		done.setLocked( true);
		cancel.setLocked( true);
	}

	public void onPass(CardSpot cardspot) {
		// Cleared before the base handler runs, so later turns show the draw prompt and keep Pass
		// locked.
		rules.firstPick = false;
		super.onPass(cardspot);
	}
	
	public void onStart() {
		setSelectColor();
		positionDeck((WTDeck)getSpot(0));
		// The second spot's angle comes from the ID of the rules' card spot 0.
		positionCardSpot(getSpot(1), rules.getCardSpot(0).getID());
		super.onStart();
	}

	public void onCardMove(Card card, CardSpot from, CardSpot to, boolean faceUp, int i) {
		super.onCardMove(card, from, to, faceUp, i);
		// Only moves to a player with a zero last argument are announced, and draws from the deck
		// are not.
		if ((from != rules.getDeck()) && (to instanceof CardPlayer) && (i==0))
			setStatus( 
					to.getName() + " Takes "+
					from.getName() + "."
			);
	}
	
}
