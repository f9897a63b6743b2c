/*
 * Draws the solitaire board: the bank and dump placeholders, seven column placeholders with hidden
 * markers, the 52 card views and the joker. setCoords derives positions from the scene size values
 * in M and must run before anything is placed. init calls it once, and resizeBoard calls it again
 * and then moves every node. Each card is positioned by setting cX/cY and calling relocate. While
 * playing, the heaps in G (bank, dump, cols) decide where each card sits. The constructor
 * registers the pane as G.B so the game can reach the board.
 */
package application;

import java.util.ArrayList;

import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

public class BoardPane extends Pane {

	Game   G;
	Texts T;

	/**
	 * Most of these defaults are replaced in setCoords. dX (column spacing) and defdY (largest
	 * vertical step between stacked cards) are not touched there and stay fixed.
	 */
	double bWidth   = 700;			// relocated in setCoords()
	double bHeight  = 460;
	double colX     = 280;
	double colY     =  92;
	double dX       = 100;
	double dY       =  25;
	double defdY    =  25;
	/**
	 * mx holds each column's x; coldY holds each column's current vertical step between cards,
	 * which starts at defdY and may shrink in adjustCardSpace.
	 */
	double mx[]    = new double [7];
	double coldY[] = new double [7];

	double bankX    = 517;
	double bankY    = 407;
	double dumpX    = 642;
	double jokerX	= 276;
	double spreadX  = 320;
	double spreadY  = 320;
	   
	/**
	 * Height a column's cards may spread over; adjustCardSpace divides it by the column's card
	 * count.
	 */
	double cardSpace;				// equals bHeight - colY - 135  in setCoords

	ImageView bPlacer;
	ImageView dPlacer;
	ImageView cPlacers[] = new ImageView [7];
    ImageView markers [] = new ImageView [7];
	ImageView joker;

// "namnsättning":
	MainPane   M;

	public BoardPane(MainPane m) {
		M = m;
		G  = M.G;
		G.B = this;
		T = M.T;
		try {
			// Any failure here, such as an image that cannot load, is only printed and leaves the
			// pane partly built.
			init();
		}catch(Exception e) {
			 e.printStackTrace();
		}
	}
   
	private void init() throws Exception{
		// Runs first so bankX, colX and the other positions match the current scene size before
		// any node is relocated.
		setCoords();
		Image picon1 = new Image(M.glib + "placer1.png");
		Image picon2 = new Image(M.glib + "placer2.png");
		Image mB = new Image(M.glib + "markerB.jpg");
		bPlacer = new ImageView(picon1);
		bPlacer.relocate(bankX - 7, bankY - 5);
		getChildren().add(bPlacer);
		dPlacer = new ImageView(picon2);
		dPlacer.relocate(dumpX - 7, bankY - 5);
		getChildren().add(dPlacer);
	
	// place Placers, col bottoms and make and place marker images
		for (int i = 0; i < 7; i++) {
			// Example: with colX 280 and dX 100, column 3 sits at x 580.
			mx[i] = i * dX + colX;
			coldY[i] = defdY;
			ImageView m = new ImageView(picon2);
			m.relocate(mx[i] - 6, colY - 5);
			getChildren().add(m);
			cPlacers[i] = m;
		}
		for (int i = 0; i < 7; i++) {
			ImageView m = new ImageView(mB);
			// Markers sit 31 px right of the column x and 16 px above colY; resizeBoard repeats
			// the same offsets.
			m.relocate(mx[i] + 35 - 4, colY - 16);
			m.setVisible(false);
			markers[i] = m;
			getChildren().add(m);
		}

	// make cards
		int nr = 0;
		// Cards are numbered suit by suit (nr = i * 13 + j, 0 to 51) and added to origdeck in that
		// order, all face down on the bank spot; spreadCards, changeDeck and changeBack index
		// origdeck 0 to 51.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 13; j++) {
				Card card = new Card(this, nr, G.cardsuit[i], G.cardvalue[j]);
				G.origdeck.add(card);
				card.turn(false, true);
				card.cX = bankX;
				card.cY = bankY;
				card.relocate(bankX, bankY);
				getChildren().add(card);
				nr++;
			}	
		}
		
		joker = new ImageView(new Image(M.glib + "joker.png"));		
		joker.relocate(jokerX, bankY);
		joker.setId("JOKER");
		joker.setCursor(M.hand);
		joker.addEventFilter(MouseEvent.MOUSE_PRESSED, M.pressedHandler);
		Tooltip.install(joker, new Tooltip(T.get(96)));
		joker.setVisible(false);
		getChildren().add(joker);
	}

	public void setCoords() {
		// Example: diffW 190 gives df 100, so colX becomes 120, bankX 357 and dumpX 482.
		double df = M.diffW / 1.9;
		bWidth   = M.sceneW;
		bHeight  = M.sceneH - M.iconsHeight;
		setPrefSize(bWidth, bHeight);
		colX     = df + 20;
		colY     = M.diffH / 2.9 + 30;
		bankX    = df + 257;
		bankY    = M.diffH / 1.5 + 287;
		dumpX    = df + 382;
		jokerX	 = df + 16;
		spreadX  = df + 60;
		spreadY  = M.diffH / 3.6 + 270;
		// Example: bHeight 460 and colY 92 give cardSpace 233.
		cardSpace = bHeight - colY - 135;
	}

   public void resizeBoard() {
	   setCoords();
	   for (int i = 0; i < 7; i++) {
		   mx[i] = i * dX + colX;
		   cPlacers[i].relocate(mx[i] - 6, colY - 5);
		   markers[i].relocate(mx[i] + 35 - 4, colY - 16);
	   }
	   // An active joker is drawn on the dump spot, otherwise on its own spot left of the bank.
	   if (G.jokerOn)
		   joker.relocate(dumpX, bankY);
	   else
		   joker.relocate(jokerX, bankY);

	   bPlacer.relocate(bankX - 7, bankY - 5);
	   dPlacer.relocate(dumpX -  7, bankY - 5);
	   // While PLAYING the cards are laid out again from the game heaps; otherwise only the spread
	   // fan is redrawn.
	   if (G.game_state == Game.PLAYING) {
		   double bX = bankX;
		   // The bank is walked from last to first, each earlier card 10 px further left, so the
		   // last card lands on bankX and the first at bankX - 10 * (size - 1).
		   for (int i = G.bank.size() - 1; i >= 0; i--) {
			   Card c = G.bank.get(i);
			   c.cX = bX;
			   c.cY = bankY;
			   c.relocate(c.cX, c.cY);
			   bX -= 10;
		   }
		   // Every dump card shares one spot.
		   for (int i = 0; i < G.dump.size(); i++) {
			   Card c = G.dump.get(i);
			   c.cX = dumpX;
			   c.cY = bankY;
			   c.relocate(c.cX, c.cY);
		   }
	   
		   for (int col = 0; col < 7; col++) {
		   	ArrayList <Card> al = G.cols.get(col);
		    double y = 0;
			for (int i = 0; i < al.size(); i++) {
				Card c = al.get(i);
				c.cX = mx[col];
				c.cY = colY + y;
				c.relocate(c.cX, c.cY);
				// Steps by the spacing stored for the card's column; adjustCardSpace then moves
				// the column only if a different step is needed.
				y += coldY[c.col];
			}
		   	adjustCardSpace(col);
	   	}
	   }else {
		   // Skipped while spreadSw is set, which spreadCards(true) sets when it starts the
		   // animated fan.
		   if (!G.spreadSw)
		   spreadCards(false);
	   }
		  
  }

  /**
   * Picks a step of cardSpace divided by the card count, capped at defdY. Example: cardSpace 233
   * with 12 cards gives about 19.4, while 8 cards give 29.1, capped to 25. Nothing moves when the
   * column is empty or the step is unchanged.
   */
  public void adjustCardSpace(int col) {
	  ArrayList <Card> al = G.cols.get(col);
	  int antal = al.size();
	  if (antal == 0)
		  return;
	  double dY = cardSpace / antal;
	  if (dY > defdY)
		  dY = defdY;
	  if (dY == coldY[col])
		  return;
	  coldY[col] = dY;
	  
	  double y = colY;
	  for (int i = 0; i < antal; i++) {
		  Card card = al.get(i);
		  // Same x as mx[col], computed afresh.
		  card.cX = col * dX + colX;
		  card.cY = y;
		  card.relocate(card.cX, card.cY);
		  y += dY;
	  }
  }
  
  /**
   * Fans origdeck from spreadX/spreadY: x grows 10 per card, y rises 4 per card up to card 26 (at
   * spreadY - 104) and then falls 4 per card, so card 51 ends at spreadY - 4 and x spreadX + 510.
   */
  public void spreadCards(boolean sw) {		// with or without transition
	  double x = spreadX;
	  double y = spreadY;
	  int dy = -4;
	  if (sw) {
		  // The animated branch only sets targets tX/tY and queues the cards; G's moveTimer,
		  // started with a 70 ms delay, carries out the move.
		  for (int i = 0; i < 52; i++) {
			  Card card = G.origdeck.get(i);
			  card.turn(false, false);			  
			  card.tX = x;
			  card.tY = y;
			  // Brought forward in index order so each card covers the one before it.
			  card.toFront();
			  G.cardsToMove.add(card);
			  if (i == 26)
				  dy = 4;
			  x += 10;
			  y += dy;
		  }
		  G.mCard   = null;
		  G.mCount  = 20;
		  G.spreadSw = true;
		  G.moveTimer.setDelay(Duration.millis(70));
		  G.moveTimer.play();
		  return;
	  }
	  
	  // The direct branch places each card at once with the same fan steps.
	  for (int i = 0; i < 52; i++) {
		  Card card = G.origdeck.get(i);
		  card.cX = x;
		  card.cY = y;
		  card.relocate(x, y);
		  if (i == 26)
			  dy = 4;
		  x += 10;
		  y += dy;
	 }  
  }
  
  /**
   * Reloads the fronts in G, then lets each card pick up its new front icon; only face-up cards
   * change image, since face-down ones show the back.
   */
  public void changeDeck(String newDeck) {			// direct; no animations
	  	G.deckName = newDeck;
		G.loadCardImages();
	  for (int i = 0; i < 52; i++) {
		  Card card = G.origdeck.get(i);
		  card.setFront();
		  if (card.turned)
			  card.turn(true, true);
	  }
  }

  /**
   * Only face-down cards change image; the forced turn sets the new back even though their state
   * is unchanged.
   */
  public void changeBack(String newBack) {			// direct; no animations
	  G.backName = newBack;
	  G.loadBackImage();
	  for (int i = 0; i < 52; i++) {
		  Card card = G.origdeck.get(i);
		  if (!card.turned)
			  card.turn(false, true);
	  }
  }
  
  public void clearMarkers() {
	  for (int col = 0; col < 7; col++) {
		  markers[col].setVisible(false);
  	 }
  }

// change language on the fly:
	public void changeLang(int l) {
		// Resets every text on screen for language l. Dialogs are updated only if they already
		// exist; DialogAbout takes its texts from T when it is built.
		T.setLang(l);
		G.lang = l;
			// main buttons:
		M.quitBtn.setImage(M.quitImg[l]);
		Tooltip.install(M.newBtn,      new Tooltip(T.get( 0)));
		Tooltip.install(M.quitBtn,     new Tooltip(T.get( 1)));
		Tooltip.install(M.statBtn,     new Tooltip(T.get( 2)));
		Tooltip.install(M.settingsBtn, new Tooltip(T.get( 3)));
		Tooltip.install(M.aboutBtn,    new Tooltip(T.get( 4)));
		Tooltip.install(M.exitBtn,     new Tooltip(T.get( 5)));
		Tooltip.install(M.navPanel.resetBtn,   new Tooltip(T.get(58)));
		Tooltip.install(M.navPanel.backBtn,    new Tooltip(T.get(59)));
		Tooltip.install(M.navPanel.markBtn,    new Tooltip(T.get(60)));
		Tooltip.install(M.navPanel.gomarkBtn,  new Tooltip(T.get(61)));
		Tooltip.install(M.navPanel.forwardBtn, new Tooltip(T.get(62)));
		Tooltip.install(M.navPanel.resumeBtn,  new Tooltip(T.get(63)));
		
		// score panel labels on the fly:	
		M.scorePanel.lbl1.setText(M.T.get(64));
		M.scorePanel.lbl2.setText(M.T.get(65));
		M.scorePanel.lbl3.setText(M.T.get(69));
		M.scorePanel.lbl4.setText(M.T.get(66));
		M.scorePanel.lbl5.setText(M.T.get(67));
			// board widgets:
		Tooltip.install(joker, new Tooltip(T.get(96)));
			// dialogs:
		if (M.statDlg != null) {
			M.statDlg.setTitle(T.get( 2));
			M.statDlg.lblA.setText(T.get(44));
			M.statDlg.lblS.setText(T.get(47));
			M.statDlg.lblH.setText(T.get(51));
			M.statDlg.lblT.setText(T.get(55));
			M.statDlg.a1Label.setText(T.get(45));
			M.statDlg.a2Label.setText(T.get(46));
			M.statDlg.s1Label.setText(T.get(48));
			M.statDlg.s2Label.setText(T.get(49));
			M.statDlg.s3Label.setText(T.get(50));
			M.statDlg.h1Label.setText(T.get(52));
			M.statDlg.h2Label.setText(T.get(53));
			M.statDlg.h3Label.setText(T.get(54));
			M.statDlg.resetBtn.setText(T.get(56));
		}
		if (M.aboutDlg != null){
			M.aboutDlg.label2.setText(T.get(41));
			M.aboutDlg.helpBtn.setText(T.get(43));
		}
		// Help window title: program name plus text 43.
		if (M.help != null)
			M.help.setTitle("GolfFX " + T.get(43));
	}		// end changeLang
}		// end class
