/*
 * Shows a background image with five caption labels and five value labels, and refreshes the
 * values from the Game on request. Captions come from text-table entries 64 to 67 and 69. Each
 * caption has a fixed right-aligned width, so its text ends just left of its value label. setAll
 * fills every value, the narrower setters update one or a few values, and clearAll blanks them.
 */
package application;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class ScorePanel extends Pane {

	MainPane M;
	Game G;
	
	ImageView
		panel
	;
	
	/**
	 * lbl1 to lbl5 are captions; the named labels hold the values and start with placeholder text
	 * until a setter runs.
	 */
	Label
		  lbl1 = new Label()
		, lbl2 = new Label()
		, lbl3 = new Label()
		, lbl4 = new Label()
		, lbl5 = new Label()
		,score = new Label("0")
		,cleft = new Label("0")
		,etime = new Label("0:00")
		,inbank = new Label("0")
		,gamenr = new Label("")
	;
	
	/**
	 * Font.font returns the closest available match when the named family is not installed.
	 */
	Font
		  font10 = Font.font("Comic Sans MS", FontWeight.NORMAL, 10)
		, font14 = Font.font("Comic Sans MS", FontWeight.NORMAL, 14)
	;
	Color
		colTxt = Color.web("#404040")
		, colVal = Color.BLUE
	;
	
	public ScorePanel(MainPane m)
	{
		
		M = m;
		// The Game reference is copied once, so a later reassignment of M.G is not seen by this
		// panel.
		G = M.G;
		
		init();
		
	}
	
	void init()
	{
		
		panel = new ImageView(
				new Image(M.glib + "scorepanel.png")
					);
		getChildren().add(panel);

		lbl1.setText(M.T.get(64));
		// Caption x plus its preferred width places the text end just before the value label: here
		// 30 + 75 = 105, and cleft starts at 108.
		lbl1.relocate(30, 30);
		lbl1.setPrefWidth(75);
		lbl1.setAlignment(Pos.CENTER_RIGHT);
		lbl1.setFont(font14);
		lbl1.setTextFill(colTxt);
		getChildren().add(lbl1);

		lbl2.setText(M.T.get(65));
		// 145 + 45 = 190, just before the score value at 193.
		lbl2.relocate(145, 30);
		lbl2.setPrefWidth(45);
		lbl2.setAlignment(Pos.CENTER_RIGHT);
		lbl2.setFont(font14);
		lbl2.setTextFill(colTxt);
		getChildren().add(lbl2);

		lbl3.setText(M.T.get(69));
		lbl3.relocate(30, 55);
		lbl3.setPrefWidth(75);
		lbl3.setAlignment(Pos.CENTER_RIGHT);
		lbl3.setFont(font14);
		lbl3.setTextFill(colTxt);
		getChildren().add(lbl3);

		lbl4.setText(M.T.get(66));
		lbl4.relocate(145, 55);
		lbl4.setPrefWidth(45);
		lbl4.setAlignment(Pos.CENTER_RIGHT);
		lbl4.setFont(font14);
		lbl4.setTextFill(colTxt);
		getChildren().add(lbl4);

		lbl5.setText(M.T.get(67));
		lbl5.relocate(30, 80);
		// The wider 100-pixel caption ends at 130, before the game number value at 135.
		lbl5.setPrefWidth(100);
		lbl5.setAlignment(Pos.CENTER_RIGHT);
		lbl5.setFont(font10);
		lbl5.setTextFill(colTxt);
		getChildren().add(lbl5);

		cleft.setFont(font14);
		cleft.setTextFill(colVal);
		cleft.relocate(108, 30);
		getChildren().add(cleft);
		
		score.setFont(font14);
		score.setTextFill(colVal);
		score.relocate(193, 30);
		getChildren().add(score);
		
		inbank.setFont(font14);
		inbank.setTextFill(colVal);
		inbank.relocate(108, 55);
		getChildren().add(inbank);
		
		etime.setFont(font14);
		etime.setTextFill(colVal);
		etime.relocate(193, 55);
		getChildren().add(etime);
		
		gamenr.setFont(font10);
		gamenr.setTextFill(colVal);
		gamenr.relocate(135, 80);
		getChildren().add(gamenr);

		}
	
	public void clearAll()
	{
		// Only value labels are blanked; the captions stay.
		score.setText("");
		cleft.setText("");
		inbank.setText("");
		etime.setText("");
		gamenr.setText("");
	}
	
	public void setAll()
	{
		setScore();
		setTime();
		// The game number is written only here, not by any narrower setter.
		gamenr.setText(Integer.toString(G.gamenr));
	}
	
	public void setScore()
	{
		score.setText(Integer.toString(G.score));
		cleft.setText(Integer.toString(G.cardsLeft));
		// Bank count is the current size of G.bank, recomputed on each call.
		inbank.setText(Integer.toString(G.bank.size()));
	}
	public void setBleft()
	{
		inbank.setText(Integer.toString(G.bank.size()));
	}
	public void setCleft()
	{
		cleft.setText(Integer.toString(G.cardsLeft));
	}
	
	public void setTime()
	{
		int
			secs
			,mins
		;
		secs = G.elapsedTime;
		// Integer division and remainder split the seconds; for example, 125 gives 2 and 5, shown
		// as "2:05" because %02d pads to two digits.
		mins = secs/60;
		secs = secs%60;
		etime.setText(String.format("%d:%02d", mins, secs));
	}
	
}
