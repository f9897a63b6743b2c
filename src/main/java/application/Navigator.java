/*
 * Builds a fixed 260 by 40 toolbar of image buttons that move a Game's position through its move
 * history, set a mark and jump back to it. Every button shares one mouse-pressed filter, which
 * picks an action by the pressed node's id string. Each navigation action first asks G to change
 * position, then calls setButtons so button visibility follows G.moveNr, G.moveList and G.markNr,
 * and finally calls G.checkForMoves. Images come from the MainPane's glib path prefix, and tooltip
 * texts come from its text table M.T.
 */
package application;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

/**
 * Toolbar of six image buttons for moving through the move history held by G. A moveNr of -1 means
 * no move has been made, and markNr of -2 means no mark has been set.
 */
public class Navigator extends Pane {

	Game G;
	MainPane M;
	BoardPane B;
	
	/**
	 * Plain ImageViews serve as buttons; showing or hiding one is how setButtons makes an action
	 * available or not.
	 */
	ImageView
		resetBtn,
		backBtn,
		forwardBtn,
		markBtn,
		gomarkBtn,
		resumeBtn
	;

	Cursor
		hand = Cursor.HAND
	;
	
	/**
	 * Gray bordered background; it is added as the first child, so it is drawn beneath every
	 * button added after it.
	 */
	Region
		rect = new Region()
	;
	
	/**
	 * m must already have glib and T ready, because init reads both while building the buttons.
	 */
	public Navigator(MainPane m, Game g)
	{
		
		M = m;
		G = g;
		
		init();
		
	}
	
	private void init()
	{
		setWidth(260);
		setHeight(40);
		relocate(190, 10);
		
		rect.setStyle(""
				+ "-fx-background-color: LIGHTGRAY; "
				+ "-fx-border-style: solid; "
				+ "-fx-border-width: 1; "
				+ "-fx-border-color: black; "
				+ "-fx-min-width: 260; "
				+ "-fx-min-height:40; "
				+ "-fx-max-width:260; "
				+ "-fx-max-height: 40;"
				);
		
		getChildren().add(rect);
		
		// Each id set below must match a case label in pressedHandler, or pressing that button
		// does nothing.
		resetBtn = new ImageView(new Image(M.glib + "navrestart1.png"));
		resetBtn.relocate(20, 4);
		resetBtn.setId("RESTART");
		// Tooltips use entries 58 to 63 of the text table, one per button in toolbar order.
		Tooltip.install(resetBtn, new Tooltip(M.T.get(58)));
		resetBtn.setCursor(hand);
		// Registered as a filter, so it runs during the capture phase, before any handlers on the
		// image itself.
		resetBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(resetBtn);
		
		backBtn = new ImageView(new Image(M.glib + "navbackward1.png"));
		backBtn.relocate(56, 4);
		backBtn.setId("BACK");
		Tooltip.install(backBtn, new Tooltip(M.T.get(59)));
		backBtn.setCursor(hand);
		backBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(backBtn);
		
		markBtn = new ImageView(new Image(M.glib + "navmark1.png"));
		markBtn.relocate(96, 4);
		markBtn.setId("MARK");
		Tooltip.install(markBtn, new Tooltip(M.T.get(60)));
		markBtn.setCursor(hand);
		markBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(markBtn);
		
		gomarkBtn = new ImageView(new Image(M.glib + "navreturn1.png"));
		gomarkBtn.relocate(136, 4);
		gomarkBtn.setId("RETURN");
		Tooltip.install(gomarkBtn, new Tooltip(M.T.get(61)));
		gomarkBtn.setCursor(hand);
		gomarkBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(gomarkBtn);
		
		forwardBtn = new ImageView(new Image(M.glib + "navforward1.png"));
		forwardBtn.relocate(178, 4);
		forwardBtn.setId("FORWARD");
		Tooltip.install(forwardBtn, new Tooltip(M.T.get(62)));
		forwardBtn.setCursor(hand);
		forwardBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(forwardBtn);
		
		resumeBtn = new ImageView(new Image(M.glib + "navresume1.png"));
		resumeBtn.relocate(210, 4);
		resumeBtn.setId("GOEND");
		Tooltip.install(resumeBtn, new Tooltip(M.T.get(63)));
		resumeBtn.setCursor(hand);
		resumeBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(resumeBtn);
		
	}
	
	public void goRestart()
	{
		// Each navigation method follows the same order: change G's position, refresh the buttons
		// from the new moveNr, then let G re-check for available moves.
		G.undoAllMoves();
		setButtons();
		G.checkForMoves();
	}
	
	public void goBackward()
	{
		G.undoMove();
		setButtons();
		G.checkForMoves();
	}
	
	public void setMark()
	{
		// Only the return button is shown here; nothing else changes, because marking does not
		// move the position. A mark set before any move stores -1, which still differs from -2, so
		// it counts as a mark.
		G.markNr = G.moveNr;
		gomarkBtn.setVisible(true);
	}

	public void goMark()
	{
		G.returnMark();
		setButtons();
		G.checkForMoves();
	}
	
	public void goForward()
	{
		G.redoMove();
		setButtons();
		G.checkForMoves();
	}
	
	public void goEnd()
	{
		// If the position is already the last list entry, nothing is done. For example, with a
		// list size of 5 and moveNr 4, the redo, refresh and move check are all skipped.
		if(G.moveNr == G.moveList.size()-1)
			return;
		G.redoAllMoves();
		setButtons();
		G.checkForMoves();
	}
	
	public void setButtons()
	{
		// Example: with a list size of 3 and moveNr -1, restart and back are hidden while forward
		// and end are shown, because -1 < 2. At moveNr 2, the opposite pair is visible.
		if(G.moveNr >= 0)
		{
			resetBtn.setVisible(true);
			backBtn.setVisible(true);
		}
		else
		{
			resetBtn.setVisible(false);
			backBtn.setVisible(false);
		}
		if(G.moveNr < G.moveList.size()-1)
		{
			forwardBtn.setVisible(true);
			resumeBtn.setVisible(true);
		}
		else
		{
			forwardBtn.setVisible(false);
			resumeBtn.setVisible(false);
		}
		// Only the -2 value hides the return button, so a mark stored as -1 keeps it visible.
		if(G.markNr == -2)
			gomarkBtn.setVisible(false);
		else
			gomarkBtn.setVisible(true);
	}
	
	/**
	 * Field initializers run before the constructor body, so this handler already exists when init
	 * registers it, even though it is declared later in the class.
	 */
	EventHandler<MouseEvent> pressedHandler =
			new EventHandler<MouseEvent>()
			{
				@Override
				public void handle(MouseEvent e)
				{
					Node
						source = (Node)e.getSource()
					;
					// An id that matches no case falls through silently.
					switch(source.getId())
					{
					case "RESTART":
						goRestart();
						break;
					case "BACK":
						goBackward();
						break;
					case "MARK":
						setMark();
						break;
					case "RETURN":
						goMark();
						break;
					case "FORWARD":
						goForward();
						break;
					case "GOEND":
						goEnd();
						break;
					}
				}
			}
	;

}
