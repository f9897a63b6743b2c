/*
 * A patience game in which 52 cards are shuffled from a numbered seed, gathered onto the bank,
 * dealt as seven columns of five, and then the exposed column cards are played onto the dump when
 * their value is one above or below its top card. JavaFX timelines drive each animation step, and
 * several handlers share mCard, mCount and cardsToMove. Moves are recorded in moveList, with
 * moveNr marking the last applied one, so that undo, redo and a saved game can replay them.
 * Settings and win/loss statistics persist in Golf.cfg, and a game in progress persists in
 * Golf.game, which initGame restores through loadGame and the restart animation.
 */
package application;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.util.Duration;

public class Game {

MainPane M;
BoardPane B;
Texts T;

static final String VERSION = "1.6";
static final String DATE    = "Dec 2024";

// Game states
static final int NOT_STARTED = 0;       // initial state
static final int PLAYING     = 1;       // normal playing mode
static final int LOSS        = 2;       // no more moves, cards remaining
static final int WIN         = 3;       // no cards left on board
static final int QUIT        = 4;
static final int GAMEOVER    = 9;
/**
 * Code here moves this between NOT_STARTED, PLAYING, LOSS and WIN; checkForMoves sets WIN or LOSS
 * and gameoverTiming acts on the value.
 */
int game_state = NOT_STARTED;

// Card suits
static final char NOSUIT   = '-';
static final char HEARTS   = 'H';
static final char SPADES   = 'S';
static final char CLUBS    = 'C';
static final char DIAMONDS = 'D';

static final String  cfgFileName = "Golf.cfg";
static final String gameFileName = "Golf.game";

/**
 * The order of cardsuit and cardvalue fixes each face's index in fronts: suit i and value j land
 * at i*13+j, so SPADES (i=1) with 05 (j=4) is image 17.
 */
char[] cardsuit = {HEARTS, SPADES, CLUBS, DIAMONDS};
String[] cardvalue = {"01","02","03","04","05","06","07","08","09","10","11","12","13"};
public String deckName = "deck_01";
public String backName = "B12";
ArrayList<Image> fronts = new ArrayList<>();
Image backside;

/**
 * A card's nr must equal its index here, because saved games and moves store only that number and
 * look the card up with origdeck.get.
 */
ArrayList<Card> origdeck = new ArrayList<>();
/**
 * deck holds the shuffled order; bank and dump keep their top card at the end, and each of the
 * seven lists in cols ends with its exposed card.
 */
ArrayList<Card> deck = new ArrayList<>();
ArrayList<Card> bank = new ArrayList<>();
ArrayList<Card> dump = new ArrayList<>();
ArrayList<ArrayList<Card>> cols = new ArrayList<>();

Timeline homeTimer;
Timeline dealTimer;
Timeline restartTimer;
Timeline bankTimer;
Timeline eTimer;
Timeline goTimer;
Timeline moveTimer;
Timeline mTimer;
/**
 * Index of the next bank card that bankTiming repositions; it counts down from the top card to 0.
 */
int bankIx;

Random rn = new Random();
/**
 * Chooses between Collections.shuffle and the draw-at-random loop in shuffleDeck; the two give
 * different decks for the same gamenr.
 */
Boolean javaShuffle = false;
int gamenr;
File gameFile;
/**
 * Set when a saved game is to be restored; shuffleDeck, dealTiming and startGame branch on it, and
 * startGame clears it.
 */
boolean restart = false;

int bgnr = -1;
/**
 * readConfig loads the stored background number into newbgnr, while writeConfig writes bgnr.
 */
int newbgnr = 28;
int lang = 0;

boolean fteenSw = false;
boolean jokerSw = false;
boolean soundsw = true;

float volume = -15.0f;
boolean resizeSw = true;

// dump values
int dumpVal = 0;
/**
 * dumpVal is the value of the dump's top card, the reference for checkForMoves; cardsLeft counts
 * the cards in the columns, kept by cardToCol and cardFromCol, and zero means the game is won.
 */
int cardsLeft = 0;

int elapsedTime;
boolean jokerOn = false;
boolean spreadSw = false;
int startScore=1000;
int score;
boolean newHigh;
int lastScore=0, highScore=0, wins=0, losses=0;
/**
 * currStreak is positive for a run of wins and negative for a run of losses; wlTrend holds one
 * character per game, '1' for a win and '0' for a loss.
 */
int winStreak=0, lossStreak=0, currStreak=0;
String wlTrend = "";

/**
 * mCount and mCard serve as step counter and current card for the home, restart, collection and
 * single-move animations alike.
 */
int mCount;
Card mCard;     // card moving/ dealing etc.
double mpX, mpY;
ArrayList<Card> cardsToMove = new ArrayList<>(); 
ArrayList<Move> moveList = new ArrayList<>(); 
/**
 * moveNr is the index of the last applied move, -1 when none; entries above it are undone moves
 * kept for redo. markNr is the move that returnMark goes back or forward to.
 */
int moveNr;
Move lastMove;
int markNr;

SoundPlayer sound;
Thread sthread;
static final int S_TEST = 0;
static final int S_SHUFFLE = 1;
static final int S_DEAL = 2;
static final int S_CARD = 3;
static final int S_DUMP = 4;
static final int S_ATTENTION = 5;
static final int S_WIN = 6;
static final int S_LOSS = 7;
static final int S_LOSSMORE = 8;
static final int S_LOAD = 9;
/**
 * Indexed by the S_ constants, so the order must stay aligned with them: S_CARD (3) selects the
 * fourth entry.
 */
final String[] sTypes = {"T", "S", "D", "C", "dump", "A", "W", "L0", "LM", "load"};

Boolean testsw = false;

public Game(MainPane m) {
  M = m;
  T = M.T;

  // The hook writes the config when the JVM shuts down, so settings and statistics are kept
  // without an explicit save.
  Runtime.getRuntime().addShutdownHook(new Thread() {
        @Override
        public void run() {
            endCleanup();
        }
    });
  
  // initialize timers
  homeTimer = new Timeline( new KeyFrame( Duration.millis(120), homeTiming
          ));
  // A cycle count of -1 repeats the key frame until stop is called.
  homeTimer.setCycleCount(-1);

  dealTimer = new Timeline( new KeyFrame( Duration.millis(50), dealTiming
          ));
  dealTimer.setCycleCount(-1);
  
  restartTimer = new Timeline( new KeyFrame( Duration.millis(50), restartTiming
          ));
  restartTimer.setCycleCount(-1);
  // The restart animation starts one second after play is called.
  restartTimer.setDelay(Duration.millis(1000));
  
  bankTimer = new Timeline( new KeyFrame( Duration.millis(20), bankTiming
          ));
  bankTimer.setCycleCount(-1);

  eTimer = new Timeline( new KeyFrame( Duration.millis(1000), elapsedTiming
          ));
  eTimer.setCycleCount(-1);

  // goTimer keeps the default single cycle, so it fires gameoverTiming once, 300 ms after play.
  goTimer = new Timeline ( new KeyFrame(Duration.millis(300), gameoverTiming
          ));
  
  mTimer = new Timeline (new KeyFrame(Duration.millis(60), moveTiming
          ));
  mTimer.setCycleCount(-1);

  moveTimer = new Timeline (new KeyFrame(Duration.millis(60), moveCollTiming
          ));
  moveTimer.setCycleCount(-1);
  
  // The config is read first because it supplies lang, deckName and backName, which the next calls
  // use.
  readConfig();
  T.setLang(lang);        // select language

  loadCardImages();
  loadBackImage();
  
  // Sound initialize
  sound = new SoundPlayer(M.slib, sTypes);
}


/**
 * Loads 52 face images from res/<deckName> under M.cDir, suit by suit, each named by suit letter
 * and two-digit value such as H01.png; the list is cleared first so a deck change replaces the
 * images rather than adding to them.
 */
public void loadCardImages() {
  Image icon;
  String dirname = "file:"+M.cDir+"res/";

  fronts.clear();
  for (int i=0; i<4; i++)
    for (int j=0; j<13; j++) {
      String filename = dirname + deckName + "/" + cardsuit[i] + cardvalue[j] + ".png";
      icon = new Image(filename);
      fronts.add(icon);
    }
}

public void loadBackImage() {
  String filename = "file:" + M.cDir + "res/backs/" + backName + ".png";
  backside = new Image(filename);
}


/**
 * A missing file leaves the defaults in place. The lines are read in a fixed order, and a line
 * with the wrong number of fields is skipped, keeping its defaults. A file that ends early (an
 * older or cut short one) keeps what was read and the defaults for the rest. Any other
 * IOException resets the statistics but keeps any value that was already read.
 */
public void readConfig() {
  BufferedReader in;
  String line;
  String[] wpos;

  /* Golf.cfg record layout
  0 - lang
  1 - lastscore, highscore, wins, losses, winstreak, lossstreak, currstreak
  2 - soundsw
  3 - volume
  4 - newbgnr
  5 - fteenSw
  6 - jokerSw
  7 - resizeSw, sceneW, sceneH
  8 - deckname
  9 - backname
  10 - windowx, windowy
  11 - wlTrend
*/
  
  try {
    in = new BufferedReader(new FileReader(M.cDir + cfgFileName)) {
      // Turning end of file into EOFException lets a short file stop the reading at the first
      // missing line; otherwise a null line would reach split or parseInt.
      @Override
      public String readLine() throws IOException {
        String s = super.readLine();
        if(s == null) throw new EOFException();
        return s;
      }
    };
  } catch (FileNotFoundException ex1) {
    return;
  }
  try {
    lang = Integer.parseInt(in.readLine());
    line = in.readLine();
    wpos = line.split(";");
    // wins etc...
    if(wpos.length == 7) {
      lastScore = Integer.parseInt(wpos[0]); 
      highScore = Integer.parseInt(wpos[1]); 
      wins = Integer.parseInt(wpos[2]);
      losses = Integer.parseInt(wpos[3]);
      winStreak = Integer.parseInt(wpos[4]);
      lossStreak = Integer.parseInt(wpos[5]);
      currStreak = Integer.parseInt(wpos[6]);
    }
    soundsw = Boolean.parseBoolean(in.readLine());
    volume = Float.parseFloat(in.readLine());
    newbgnr = Integer.parseInt(in.readLine());
    fteenSw = Boolean.parseBoolean(in.readLine());
    jokerSw = Boolean.parseBoolean(in.readLine());
    line = in.readLine();
    wpos = line.split(";");
    if(wpos.length==3) {
      resizeSw = Boolean.parseBoolean(wpos[0]);
      M.sceneW = Integer.parseInt(wpos[1]);
      M.sceneH = Integer.parseInt(wpos[2]);
    }
    deckName = in.readLine();
    backName = in.readLine();
    line = in.readLine();
    wpos = line.split(",");
    if(wpos.length == 2) {
      M.wPos.x = Integer.parseInt(wpos[0]);
      M.wPos.y = Integer.parseInt(wpos[1]);
    }
    wlTrend = in.readLine();
  } catch (EOFException ex) {
  } catch (IOException ex) {
    highScore = 0;
    wins = 0;
    losses = 0;
    winStreak = 0;
    lossStreak = 0;
    currStreak = 0;
  } finally {
    try { in.close(); } catch (IOException ex) {}
  }
}    // end readConfig

/**
 * Writes the twelve lines in the order readConfig reads them; the window position is first taken
 * from the stage, so the stored position is the current one.
 */
public void writeConfig() {
  File sf = new File(M.cDir + cfgFileName);
  M.wPos.x = (int)M.stage.getX();
  M.wPos.y = (int)M.stage.getY(); 
  try {
    PrintWriter out = new PrintWriter(sf);
    out.println(Integer.toString(lang));
    out.println(String.format("%d;%d;%d;%d;%d;%d;%d",lastScore, highScore, wins, losses, winStreak, lossStreak, currStreak));
    out.println(Boolean.toString(soundsw));
    out.println(Float.toString(volume));
    out.println(Integer.toString(bgnr));
    out.println(Boolean.toString(fteenSw));
    out.println(Boolean.toString(jokerSw));
    // %.0f prints the scene size without a fraction, so readConfig's Integer.parseInt can read it
    // back.
    String line = String.format("%s;%.0f;%.0f",Boolean.toString(resizeSw),M.sceneW,M.sceneH);
    out.println(line);
    out.println(deckName);
    out.println(backName);
    out.println(M.wPos.x + "," + M.wPos.y);
    out.println(wlTrend);
    out.close();
  } catch (IOException e) {
  }
} // end writeConfig


// check for saved game on Golf.game file 
public void checkSaved() {
  // Only notes that a save exists; initGame does the reading.
  gameFile = new File(M.cDir + gameFileName);
  if (gameFile.exists())
      restart = true;
}

/**
 * Rebuilds a saved board without placing it: each card gets its heap, column, row and target tX/tY
 * and is queued in cardsToMove for restartTiming, which animates and then places them. Field 0 of
 * the bank and dump lines holds a count and is skipped. Recorded moves are replayed through
 * addMove, which needs moveNr at -1 as initGame sets it. The file is deleted after a successful
 * read, so the next start deals a new game.
 */
public void loadGame() {
  BufferedReader in = null;
  M.showMessage(T.get(20));
  try {
    in = new BufferedReader(new FileReader(gameFile));
    gamenr = Integer.parseInt(in.readLine());   // game nr
    score = Integer.parseInt(in.readLine());  // score
    elapsedTime = Integer.parseInt(in.readLine());  // elapsed time
    int nMoves = Integer.parseInt(in.readLine());   // recorded moves

    String line = in.readLine();    // read bank
    String[] sa = line.split(";");
    for (int i = 1; i < sa.length; i++) {
        int nr = Integer.parseInt(sa[i]);
        Card card = origdeck.get(nr);
        card.heap = 'B';
        card.tX = B.bankX;
        card.tY = B.bankY;
        cardsToMove.add(card);
    }

    line = in.readLine();    // read dump
    sa = line.split(";");
    for (int i = 1; i < sa.length; i++) {
        int nr = Integer.parseInt(sa[i]);
        Card card = origdeck.get(nr);
        card.heap = 'D';
        card.tX = B.dumpX;
        card.tY = B.bankY;
        cardsToMove.add(card);
    }

    // Field 0 of a column line holds the column number, so the card in field i lies in row i-1,
    // as in dealCards.
    for (int c = 0; c < 7; c++) {
        line = in.readLine();
        sa = line.split(";");
        for (int i = 1; i < sa.length; i++) {
            int nr = Integer.parseInt(sa[i]);
            Card card = origdeck.get(nr);
            card.heap = 'C';
            card.col = c;
            card.row = i-1;
            card.tX = c*B.dX + B.colX;
            card.tY = (i-1)*B.dY + B.colY;
            cardsToMove.add(card);
        }
    }
    // read list of moves saved during play
    while(nMoves>0) {
      nMoves--;
      line = in.readLine();
      sa = line.split(";");
      char fh = sa[0].charAt(0);
      char th = sa[1].charAt(0);
      int fc = Integer.parseInt(sa[2]);
      int tc = Integer.parseInt(sa[3]);
      int cnr = Integer.parseInt(sa[4]);
      int n = Integer.parseInt(sa[5]);
      // Passing lastMove back keeps the chain: a kind of 2 sets prev on this move and next on the
      // one before, as saveGame wrote it from m.prev.
      lastMove = addMove(fh, th, fc, tc, cnr, n);
    }
    in.close();
    // conclude loading game
    if(!gameFile.delete()) {
        System.out.println("Delete failed");
    } 
    gameFile = null;
  } catch (IOException | RuntimeException ex) {
    // a file that can't be read gives a new deal instead of a board laid in part
    M.showMessage("Error reading saved game file!");
    restart = false;
    cardsToMove.clear();
    moveNr = -1;
    elapsedTime = 0;
  } finally {
    try { if(in != null) in.close(); } catch (IOException ex) {}
  }
} // end loadGame


/**
 * Writes gamenr, score, elapsed time, move count, the bank and dump lines (count first), one line
 * per column (column number first), then one line per move. With moves 0 to 5 and moveNr 3, moves
 * 4 and 5 are dropped and a count of 4 is written. The moves are removed from moveList as they are
 * written, leaving it empty.
 */
public void saveGame() {
  try {
    gameFile = new File(M.cDir + gameFileName);
    PrintWriter out = new PrintWriter(gameFile);
    out.println(gamenr);
    out.println(score);
    out.println(elapsedTime);
    while(moveList.size()>moveNr+1)     // moves taken back are not on the saved board
        moveList.remove(moveList.size()-1);
    out.println(moveList.size());

    String line = Integer.toString(bank.size());
    for (int i = 0; i < bank.size(); i++) {
        Card card = bank.get(i);
        line = line + ";" + card.nr;
    }
    out.println(line);

    line = Integer.toString(dump.size());
    for (int i = 0; i < dump.size(); i++) {
        Card card = dump.get(i);
        line = line + ";" + card.nr;
    }
    out.println(line);

    for (int col = 0; col < 7; col++) {
        ArrayList<Card> al = cols.get(col);
        line = Integer.toString(col);
        for (int row = 0; row < al.size(); row++) {
            Card card = al.get(row);
            line += ";" + card.nr;
        }
        out.println(line);
    }
    
    while(moveList.size()>0) {    
      Move m = moveList.remove(0);
      int kind;
      // Kind 2 marks a move that continues the previous one and kind 1 the start of a group;
      // loadGame passes it to addMove as n.
      if(m.prev) kind=2;
      else kind=1;
      line = String.format("%c;%c;%d;%d;%d;%d",m.fromHeap,m.toHeap,m.fromCol,m.toCol,m.cnr,kind);
      out.println(line);
    }
    out.close();
  } catch (IOException e) {
  }
}  

  
// init game, shuffle deck and deal 
public void initGame() {

  score = startScore;
  cardsLeft = 0;
  lastMove = null;
  elapsedTime = 0;
  moveNr = -1;
    
  boardInit();
  // loadGame may clear restart, so the flag is tested again: a readable save shuffles with its
  // restored gamenr and animates its cards into place over 20 steps, while otherwise a fresh deck
  // is gathered to the bank over 10 steps and dealt.
  if(restart)
    loadGame();     // clears restart when the file can't be read
  if(restart) {
    shuffleDeck();
    mCount = 20;
    restartTimer.play();
  }  
  else {
    shuffleDeck();
    mCount = 10;
    homeTimer.play();
  }  
}  

/**
 * Empties bank, dump and the seven columns; the cards keep their nodes and screen positions, which
 * the animations start from.
 */
public void boardInit() {
   bank.clear();
   dump.clear();
   cols.clear();
   for (int col=0; col<7; col++) {
     ArrayList<Card> al = new ArrayList<>(); 
     cols.add(al);
   } 
   
   M.scorePanel.setScore();
}  
  
/**
 * A new game draws a gamenr from 0 to 99999998 with a time-seeded generator; the generator is then
 * reseeded with gamenr, so one number yields the same deck for a given javaShuffle, letting a
 * saved number reproduce its deal. The second loop picks a random index among the cards still
 * left, first from 52, then 51, until none remain.
 */
public void shuffleDeck() {

    deck.clear();
    if (!restart) {
        moveList.clear();
        rn.setSeed( System.currentTimeMillis());
        gamenr = rn.nextInt(99999999);
    }
    rn.setSeed(gamenr);

    if (javaShuffle) {
        for (int cardnr=0; cardnr<52; cardnr++)
            deck.add(origdeck.get(cardnr)); 
        Collections.shuffle(deck,rn);
    }
    else {
      ArrayList<Card> myDeck = new ArrayList<>();  
      int n,cardnr;
      for (cardnr=0; cardnr<52; cardnr++)
          myDeck.add(origdeck.get(cardnr));

      while(myDeck.size() > 0) {
        n = rn.nextInt(myDeck.size());
        deck.add(myDeck.remove(n));
      }
    }  
    M.scorePanel.gamenr.setText(Integer.toString(gamenr));
} // end shuffleDeck
 

/**
 * Takes 35 cards from the bank top, row by row across the seven columns, and queues them with
 * targets; the third card taken goes to row 0, column 2, at x = 2*dX + colX. homeTiming banks all
 * 52 first, so 17 remain.
 */
public void dealCards() {
  
  for(int r=0; r<5; r++) {
    for(int c=0; c<7; c++) {
      mCard = bank.remove(bank.size()-1);
      mCard.row = r;
      mCard.col = c;
      mCard.tX = c*B.dX + B.colX;
      mCard.tY = r*B.dY + B.colY;
      cardsToMove.add(mCard);
      }
    } 
    mCard = null;
    dealTimer.play();
}

/**
 * With a restored game the dump already holds its cards, so only the playable cards are marked; a
 * new game turns the first bank card onto the dump. When enabled, the joker is shown beside the
 * bank but not yet in use.
 */
public void startGame() {
  if(jokerSw) {
    B.joker.relocate(B.jokerX, B.bankY);
    B.joker.setVisible(true);
    jokerOn = false;
  }
   
  if(restart) {
    restart = false;
    checkForMoves();
  }  
  else
    getOneCard();
  game_state = PLAYING;
  M.navPanel.setButtons();
  M.navPanel.setVisible(true);
  M.scorePanel.setAll();
  eTimer.play();  
} // end startGame

// add card to column and calculate game values
public void cardToCol(Card c, Boolean sw) {
  c.heap = 'C';
  ArrayList<Card> al = cols.get(c.col);
  if(al.size()>0) {     // the card it covers can no longer be played (it may have been, before an undo)
    al.get(al.size()-1).moveable = false;
    al.get(al.size()-1).setCursor(M.nohand);
  }
  al.add(c);
  c.cX = c.col*B.dX + B.colX;
  c.cY = (al.size()-1)*B.dY + B.colY;
  c.relocate(c.cX,c.cY);
  c.turn(true,false);
  c.toFront();
  c.moveable = false;
  c.setCursor(M.nohand);
  cardsLeft ++;
  if(sw) 
    M.scorePanel.setScore(); 
}

/**
 * The newly exposed card is not marked here; checkForMoves decides whether it is playable.
 */
public void cardFromCol(Card c) {
  ArrayList<Card> al = cols.get(c.col);
  al.remove(c);
  cardsLeft --;  
  M.scorePanel.setScore(); 
}  


/**
 * The card lies face down on the bank; moveSw starts bankTimer to fan the bank again from the top
 * card down.
 */
public void cardToBank(Card c, boolean moveSw) {
  bank.add(c);
  c.heap = 'B';
  c.turn(false,false);
  c.cX = B.bankX;
  c.cY = B.bankY;
  c.relocate(c.cX, c.cY);
  c.toFront();
  M.scorePanel.setScore(); // draw updated banksize
  if(moveSw) {
    bankIx = bank.size()-1;
    bankTimer.play();
  }  
}  

public void cardFromBank(Card c, boolean moveSw) {
  bank.remove(c);
  M.scorePanel.setScore();
  if(moveSw) {
    bankIx = bank.size()-1;
    bankTimer.play();
  }  
}  


/**
 * Face up on the dump, the card sets dumpVal and the score is recomputed; a joker in use is put
 * away, so it lasts for one play.
 */
public void cardToDump(Card c) {
  dump.add(c);
  c.heap = 'D';
  c.cX = B.dumpX;
  c.cY = B.bankY;
  c.relocate(c.cX, c.cY);
  c.toFront();
  c.turn(true,false);
  c.moveable = false;
  c.setCursor(M.nohand);
  dumpVal = c.value;  
  updateScore(25);
  if(jokerOn)
    useJoker(false);
}

/**
 * The card beneath becomes the top and sets dumpVal; when the dump empties, dumpVal keeps the
 * removed card's value.
 */
public void cardFromDump(Card c) {
  dump.remove(c);
  if(dump.size()>0) {
    Card cn = dump.get(dump.size()-1);
    cn.toFront();
    dumpVal = cn.value;
  }  
  updateScore(-25);
}  
  

/**
 * The bank must not be empty, since its last element is read directly. The drawn card is recorded
 * as a single B-to-D move, and then the columns are re-checked, which may end the game.
 */
public void getOneCard() {
  Card card = bank.get(bank.size()-1);
  cardFromBank(card, true);

  if(bank.size() == 0)
   M.showMessage(T.get(23));
  else 
   M.showMessage(T.get(24));
  
  // move to dump
  cardToDump(card);
  lastMove = addMove('B', 'D', 0, 0, card.nr, 1);  
  checkForMoves();
}

/**
 * true lays the joker on the dump and re-marks the columns, where checkForMoves treats every top
 * card as playable; false hides it again.
 */
public void useJoker(boolean sw) {
  if(sw) {
    B.joker.relocate(B.dumpX, B.bankY);
    B.joker.toFront();
    jokerOn = true;
    checkForMoves();
  }  
  else {
    B.joker.setVisible(false);
    B.joker.relocate(B.jokerX, B.bankY);
    jokerOn = false;
  }
} 

  
/**
 * A top card is playable when its value is one above or below dumpVal, when the joker is in use,
 * or, with fteenSw, when a 13 meets a 1 either way: dumpVal 13 makes 12 and 1 playable. It returns
 * false and plays goTimer once the game has ended: WIN when no column cards remain, LOSS when the
 * bank is empty and nothing is playable.
 */
public Boolean checkForMoves() {

  int moves = 0;
  boolean hit = false;

  if(cardsLeft == 0) {
    game_state = WIN;
    goTimer.play();
    return false;
  }  
  
  for(int c=0; c<7; c++) {
    B.markers[c].setVisible(false);
    ArrayList<Card> al = cols.get(c);
    if (al.size() != 0) {
      Card card = al.get(al.size()-1);
      hit = false;
      if ((card.value == dumpVal+1)||(card.value == dumpVal-1))
        hit = true;
      else if(jokerOn) 
        hit = true;
      else if(fteenSw) {
        if((card.value == 13)&&(dumpVal == 1))
          hit = true;
        else if((card.value == 1)&&(dumpVal == 13))
          hit = true;
      }
      if(hit) {
        card.setCursor(M.hand);
        card.moveable = true;
        moves ++;
        B.markers[c].setVisible(true);
      } else {
        card.setCursor(M.nohand);
        card.moveable = false;
        }
      }
    }
    if((bank.size() == 0)&&(moves == 0)) {
      game_state = LOSS;
      goTimer.play();
      return false;
      }
    else 
      return true;
} // end checkForMoves
 

public void moveCards(int x, int y, int cnt, int tint)  {
}


/**
 * Any state other than WIN counts as a loss and sets the score to 0. newHigh is set only when a
 * win beats an earlier non-zero high score. Streak example: currStreak 3 followed by a loss gives
 * -1, and a further loss gives -2, raising lossStreak to 2 if it was lower.
 */
public void recordState() {
  // save game record
  if(game_state == WIN) {
    wins++;
    wlTrend += "1";
    newHigh = false;
    if(score>highScore) {
      if(highScore > 0) newHigh = true;
      highScore = score;
    }  
    if(currStreak >= 0) 
       currStreak++;
    else
      currStreak = 1;
    if(currStreak > winStreak)
        winStreak = currStreak;
  }  
  else {
    losses++;
    score = 0;
    wlTrend += "0";
    if(currStreak <= 0) 
      currStreak--;
    else
      currStreak = -1;
    if((0 - currStreak) > lossStreak)
      lossStreak = 0 - currStreak;
  }
  // Past 100 characters the oldest result is dropped.
  if(wlTrend.length()>100) 
    wlTrend = wlTrend.substring(1);
  lastScore = score;
}

/**
 * The score is recomputed from scratch: 10 points per card gone from the columns, minus one point
 * per three seconds; 35 cards left after 30 s gives 1000 + 17*10 - 10 = 1160.
 */
public void updateScore(int delta) {
  
  // score calculation, based on cards left and elapsed time
  score = startScore + (52 - cardsLeft)*10 - elapsedTime/3;
  M.scorePanel.setScore();
}


/**
 * Turns the bank's top card face up or back down; the bank must not be empty.
 */
public void showBank(boolean show) {
  Card card = bank.get(bank.size()-1);
  if(show) {
    M.showMessage("Bank cards left: " + bank.size());
    card.turn(true,false);
  } else {
    card.turn(false,false);
    }
}
  

public void playSound(int type, boolean wait) {
  // sthread keeps the thread returned by the last play call; nothing is played while sound is off.
  if(soundsw) sthread = sound.play(type, wait, volume);
} // end playSound


public void endCleanup() {
  writeConfig();
} // end endCleanup


public void testFunc1() {
}


EventHandler<ActionEvent>  homeTiming = new EventHandler<ActionEvent>() { 
  public void handle(ActionEvent e) {
    // move every card towards bank
    homeTimer.pause();
    for(int i=0; i<52; i++) {
      mCard = deck.get(i);
      // Moving 1/mCount of the remaining distance each tick, with mCount counting down, gives even
      // steps that land exactly on the bank: from 100 px away with mCount 10, 90, 80 and so on
      // remain, and the last tick divides by 1.
      mCard.cX = mCard.cX - (mCard.cX - B.bankX)/mCount;
      mCard.cY = mCard.cY - (mCard.cY - B.bankY)/mCount;
      mCard.relocate(mCard.cX, mCard.cY);
    }
    mCount--;
    if (mCount <= 0) {
      homeTimer.stop();
      for(int i=0; i<52; i++) {
        mCard = deck.get(i);
        // Banked in deck order, so the last shuffled card ends on top and is the first one dealt.
        cardToBank(mCard, false);
        }
      dealCards();
    }
    else
      homeTimer.play();
  } 
};  // end homeTiming


// deal cards to columns
EventHandler<ActionEvent>  dealTiming = new EventHandler<ActionEvent>() {
  public void handle(ActionEvent e) {
    if(cardsToMove.size() > 0) {
      playSound(S_CARD, false);
      mCard = cardsToMove.remove(0);
      // During a restore the score panel is not refreshed for each card.
      if(restart)
          cardToCol(mCard, false);
      else
          cardToCol(mCard, true);
    }
    
    // This is checked after the removal, so startGame runs on the same tick as the last card.
    if(cardsToMove.size() == 0) {
      dealTimer.stop();
      startGame();
    }
  }
};

// start up of saved game
EventHandler<ActionEvent>  restartTiming = new EventHandler<ActionEvent>() {
public void handle(ActionEvent e) {
  restartTimer.pause();
  // mCount starts at 20, so the sound plays only on the first tick.
  if(mCount == 20) playSound(S_SHUFFLE, false);
  
  // move all involved cards towards position
  for(int i=0; i<cardsToMove.size(); i++) {
    mCard = cardsToMove.get(i);
    mCard.cX = mCard.cX - (mCard.cX - mCard.tX)/mCount;
    mCard.cY = mCard.cY - (mCard.cY - mCard.tY)/mCount;
    mCard.relocate(mCard.cX, mCard.cY);
    }
    mCount--;
    if (mCount > 0) 
      restartTimer.play();
    else {
      restartTimer.stop();
      int savedScore = score;   // cardToDump would count it anew before the columns are laid
      // cardsToMove holds bank cards, then dump cards, then column cards, in the order loadGame
      // queued them.
      while(cardsToMove.size()>0) {
        mCard = cardsToMove.remove(0);
        switch(mCard.heap) {
          case 'B': cardToBank(mCard, false); break;
          case 'C': cardToCol(mCard, false); break;
          case 'D': cardToDump(mCard); break;
        }  
      }  
      score = savedScore;
      startGame();
      // bankTimer then fans the restored bank from its top card down.
      bankIx = bank.size()-1;
      bankTimer.play();
   }  
  }
};  // end restartTiming


EventHandler<ActionEvent>  moveCollTiming = new EventHandler<ActionEvent>() {
public void handle(ActionEvent e) {
  moveTimer.pause();
  if(mCount == 20) playSound(S_SHUFFLE, false);
  
  // move all involved cards towards position
  for(int i=0; i<cardsToMove.size(); i++) {
    mCard = cardsToMove.get(i);
    mCard.cX = mCard.cX - (mCard.cX - mCard.tX)/mCount;
    mCard.cY = mCard.cY - (mCard.cY - mCard.tY)/mCount;
    mCard.relocate(mCard.cX, mCard.cY);
    }
    mCount--;
    if (mCount == 0) {
      moveTimer.stop();
      cardsToMove.clear();
      // start new game or continue with confirmation
      if(spreadSw) {  
        spreadSw = false;
        if(restart)
          M.newGame();
        else {  
          M.newBtn.setVisible(true);
          M.showMessage(T.get(7));
        }
      } 
      else if(game_state == WIN)
        M.gameOver();
    } 
    else {
      moveTimer.setDelay(Duration.millis(80));
      moveTimer.play();
      }
  }
}; // end moveCollTiming


// handle single card move, turn if necessary
EventHandler<ActionEvent>  moveTiming = new EventHandler<ActionEvent>() {
// Takes the next queued card when none is in flight and moves it over 5 ticks, 60 ms apart, toward
// the target captured in mpX/mpY. A card arriving at the dump is recorded as a single C-to-D move
// from its column. When the queue is empty the timer stops and the columns are re-checked.
public void handle(ActionEvent e) {
  if(mCard == null) {
    mCard = cardsToMove.remove(0);
    mCard.turn(true, false);
    mCard.toFront();
    mCount = 5;
    mpX = mCard.tX;
    mpY = mCard.tY;
  }    
  
  // move involved card towards position
  mCard.cX = mCard.cX - (mCard.cX - mpX)/mCount;
  mCard.cY = mCard.cY - (mCard.cY - mpY)/mCount;
  mCard.relocate(mCard.cX, mCard.cY);
  mCount--;
  if (mCount == 0) {
    switch(mCard.heap) {
      case 'B': cardToBank(mCard, false);
                playSound(S_CARD, false); 
                break;
      case 'C': cardToCol(mCard, false);
                playSound(S_CARD, false); 
                break;
      case 'D': cardToDump(mCard); 
                playSound(S_CARD, false); 
                lastMove = addMove('C', 'D', mCard.col, 1, mCard.nr, 1);  
                break;
    }
    mCard = null;
    if(cardsToMove.size()==0) {
      mTimer.stop();
      checkForMoves();
    } 
  } // end mCount==0
  }
};  // end moveTiming


EventHandler<ActionEvent>  bankTiming = new EventHandler<ActionEvent>() {
public void handle(ActionEvent e) {
  if(bank.size()==0) {
      bankTimer.stop();
      return;
    } 
    // i is the card's depth below the top, so cards fan leftward 10 px apart: with 17 cards,
    // bankIx 16 sits at bankX and bankIx 0 at bankX - 160. One card moves per 20 ms tick.
    int i = bank.size()-1 - bankIx;
    Card card = bank.get(bankIx);    // not mCard, which a card move may be using
    card.cX = B.bankX - i*10;
    card.relocate(card.cX, card.cY);
    if(bankIx == 0)
      bankTimer.stop();
    else
      bankIx--;
  }
}; 

EventHandler<ActionEvent>  elapsedTiming = new EventHandler<ActionEvent>() {
public void handle(ActionEvent e) {
  elapsedTime ++;
  M.scorePanel.setTime();
  } 
};
  

EventHandler<ActionEvent>  gameoverTiming = new EventHandler<ActionEvent>() {
public void handle(ActionEvent e) {
  // The clock stops first; a finished game then goes to gameOver, and a state still PLAYING only
  // sounds an alert.
  goTimer.stop();
  eTimer.stop();
  switch(game_state) {
    case PLAYING: playSound(S_ATTENTION, false); break;
    case LOSS:    M.gameOver(); break;
    case WIN:     M.gameOver(); break;
    }
    M.scorePanel.clearAll();
  } 
};


/**
 * Recording a new move after some undos drops every move past moveNr first, so redo can never
 * replay a branch that was abandoned. The nav buttons are refreshed after every move.
 */
public Move addMove(char fh, char th, int fc, int tc, int cnr, int n) {
    Move move;
    moveNr++;
    while(moveList.size()>moveNr) 
        moveList.remove(moveList.size()-1);
    move = new Move(fh, th, fc, tc, cnr, n);
    moveList.add(move);
    M.navPanel.setButtons();  
    return move;
} // end addMove

    
/**
 * Undoes group by group until moveNr is -1; the moves stay in moveList for redo.
 */
public void undoAllMoves() {
    while(moveNr>=0) undoMove();
    lastMove = null;
}     

/**
 * Collects moves backward from moveNr until one without prev, the first of its group, so chained
 * moves are undone together. With moveNr 4, moves 3 and 4 carrying prev and move 2 not, moves 4, 3
 * and 2 are taken and moveNr becomes 1.
 */
public void undoMove() {
  ArrayList<Move> undoList = new ArrayList<>();
  Boolean toDump = false;
  Move move;
  Card card;

  if(moveNr<0) return;
  undoList.clear();
  do {
    move = moveList.get(moveNr);
    undoList.add(move);
    moveNr--;
  } while(move.prev);
  
  move = undoList.get(0);
  if(move.toHeap == 'D') toDump = true;
  while (undoList.size()>0) {
      // When the group ends on the dump, cards leave it newest first, so each cardFromDump leaves
      // the card played before it on top; otherwise the group is reversed to run oldest first.
      if(toDump) move = undoList.remove(0);
      else move = undoList.remove(undoList.size()-1);
      card = origdeck.get(move.cnr);
      switch(move.toHeap) {
          case 'D': cardFromDump(card); break;
        }
      switch(move.fromHeap) {
          case 'B': cardToBank(card, false); break;
          // cardToCol appends, so the card returns to the bottom of its column, where it lay
          // exposed when played.
          case 'C': card.col = move.fromCol;
                    cardToCol(card, false);
        }
      }
  updateScore(0);
}
    

public void redoAllMoves() {
  while(moveNr < moveList.size()-1) redoMove();  
}


/**
 * Replays forward from moveNr+1 through each move whose next is set, mirroring undoMove's
 * grouping, and leaves moveNr on the group's last move.
 */
public void redoMove() {
  ArrayList<Move> redoList = new ArrayList<>();
  Move move;
  Card card;
  
  if(moveNr == moveList.size()-1) return;
  do {
    moveNr++;
    move = moveList.get(moveNr);
    redoList.add(move);
  } while(move.next);
  while (redoList.size()>0) {
      move = redoList.remove(0);
      if(move.cnr < 0)
        card = null;
      else 
        card = origdeck.get(move.cnr);
      switch(move.fromHeap) {
          case 'B': bank.remove(card); break;
          case 'C': cardFromCol(card); break;
      }
      switch(move.toHeap) {
          case 'D': cardToDump(card); break;
      }
    }
}  

public void returnMark() {
    // A markNr outside -1 to size-1 is ignored; otherwise moves are undone or redone group by
    // group until moveNr no longer lies on the far side of markNr.
    if((markNr<-1)||(markNr>=moveList.size())) return;
    if(markNr<moveNr) {
      while(markNr<moveNr) undoMove();
      } 
    else {
      while(moveNr<markNr) redoMove();
      }
    M.scorePanel.setScore();
}

/**
 * Prints moveNr and every recorded move to standard output, adding the card's suit and value when
 * its number is not negative.
 */
public void listMoves() {
            String s;
            Card c;
            Move m;
            
            System.out.println(String.format("move nr=%d moves=%d",moveNr,moveList.size()));
            for(int i=0; i<moveList.size(); i++) {
                m = moveList.get(i);
                if(m.cnr>=0) {
                    c = origdeck.get(m.cnr);
                    s = String.format(" %c%d",c.suit,c.value);
                    }
                else 
                    s="";
                System.out.println(String.format("move nr %d: %c %c %2d %d %d %b %b %s",i,
                    m.fromHeap,m.toHeap,m.fromCol,m.toCol,m.cnr,m.prev,m.next,s));
            }
        }
    
/**
 * One step of play keyed by card number; a group is one move with prev false followed by moves
 * with prev true, and next marks a move that another continues.
 */
public class Move {  
    int nr, cnr;                // gamemove number, card number (0-51)
    char fromHeap, toHeap;      // from heap and to heap symbols  
    int fromCol, toCol;         // column numbers if needed      
    boolean next, prev;         // indicate move part of multiple moves

    public Move(char fh, char th, int fc, int tc, int cnr, int n) {
        // addMove increments moveNr before constructing, so nr equals the move's index in
        // moveList.
        nr = moveNr;
        this.cnr = cnr;
        fromHeap = fh;
        toHeap = th;
        fromCol = fc;
        toCol = tc;
        // n above 1 needs lastMove to hold the preceding move of the group, whose next it sets.
        if (n>1) { 
            prev = true;
            lastMove.next = true;
            }
        else
            prev = false;
        next = false;
    }
}
} // end class Game
