/*
 * A card node holding its number, suit, value, heap and position, and showing its front or back
 * image from G. A right-button press on a face-down card shows its front until the button is
 * released. A left press on the bank draws through G.getOneCard unless the joker is active. A left
 * press on a movable column card sends it to the dump through G.cardFromCol and the move timer.
 * Presses do nothing unless the game is PLAYING and no move or deal animation is running.
 */
package application;

import java.awt.Point;

import javafx.animation.Animation;
import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class Card extends ImageView {
//	vars:
	Image icon;

	MainPane   M;
	Game   G;
	BoardPane B;
	Card card = this;
   int nr;					// 0 - 51
   char suit;
   int  si;				// 0 - 3
   int  value;				// 1 - 13
   String cval;
   int row;
   int col;
   
   /**
    * Set to '_' in the constructor until the card is dealt.
    */
   char heap;
	// 'B' : bank
	// 'C' : col			'D' : dump
    boolean turned;				// up true
   boolean moveable = true;
   
   Point pcd = new Point();
   
// use cX and cY ONLY together with 'relocate'!
   double cX;
   double cY;
   double sX;
   double sY;
   double oX;
   double oY;
   /**
    * tX/tY are the targets read while a queued card is animated.
    */
   double tX;
   double tY;
public Card(BoardPane b, int nr, char cardSuit, String cardValue) {
	B = b;
	G  = B.G;

	M = B.M;
	this.nr = nr;
	suit = cardSuit;								// char
	si = 0;
	// Linear search for the suit's index in G.cardsuit; for example, the third suit gives si 2.
	while ((si < 4) && (suit != G.cardsuit[si]))
		si++;
	
	value = Integer.parseInt(cardValue);
	cval  = cardSuit + cardValue; 
	setFront();	
	heap = '_';
	
	addEventFilter(MouseEvent.MOUSE_PRESSED,  pressedHandler);
	addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
}						// end constructor

public void setFront() {
	// Fronts are stored suit by suit: si 2 with value 12 gives index 37.
	icon = G.fronts.get(si * 13 + value - 1);
} 

public void turn(boolean up, boolean always) {
	// Passing always re-sets the image even when the state already matches; image reloads need
	// this.
	if ((up == turned) && (!always))
		return;
	if (up) {
		setImage(icon);
		turned = true;
	}else {
		setImage(G.backside);
		turned = false;
	}		
}

/**
 * Marks a card turned up by a right-click peek, so only that card is turned back on release.
 */
boolean sneaking = false;
	EventHandler<MouseEvent> pressedHandler = new EventHandler <MouseEvent>() {
	    @Override 
	    public void handle(MouseEvent e) {
			// Clicks are ignored outside the PLAYING state and while a move or deal animation runs.
			if (G.game_state != Game.PLAYING)
			    return;
				if (G.mTimer.getStatus() == Animation.Status.RUNNING) { 	
			    return;								// wait
		   }
		   if (G.dealTimer.getStatus() == Animation.Status.RUNNING)
		  	 return;
	 		
		   if (e.getButton() == MouseButton.SECONDARY) {		// peek at a face-down card
			   if (!turned) {
			   card.turn(true, true);
			   sneaking = true;
			   }
			   return;
	 	 		}
	// "normal" click starts here:	
	   switch (heap) {
			   case 'B': if (G.jokerOn)	return;												// JOKER
					   G.getOneCard();
					   break;
		 	   case 'C': if (moveable) {
			    	    // Game removes the card from its column; the card is then marked as dump
			    	    // and queued with dump coordinates as target before mTimer plays.
			    	    G.cardFromCol(card);																			  
			    	    heap = 'D';
			    	    tX = B.dumpX;
				 	    tY = B.bankY;
				 	    G.mCard = null;
				 	    G.cardsToMove.add(card);
				 	    G.mTimer.play();
			    	}
				 	break;
	 	   default: break;
	 	   }
		          }		// end handle
	};					// end pressedHandler
	
   	EventHandler<MouseEvent> releasedHandler = new EventHandler <MouseEvent>() {
	    @Override 
	    public void handle(MouseEvent e) {
	 		if ((e.getButton() == MouseButton.SECONDARY) && (sneaking)) {
	 	 		card.turn(false,true);
	 	 		sneaking = false;
	 	 		}
	 		}									// end handle
	};
}		// end class
