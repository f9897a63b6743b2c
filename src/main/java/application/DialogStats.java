/*
 * Builds a modal statistics window once and refills it from Game's counters on every setup.
 * Captions sit at x 30 and their values at x 170 in a fixed 340x390 scene, under bold section
 * headers. The reset button zeroes the counters after a confirmation and redraws; both buttons go
 * through one mouse-press filter that switches on the node id.
 */
package application;

import java.awt.Dimension;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Shows the record kept in Game: scores, streaks, totals and the trend of the last 100 games, one
 * mark a game, a win standing up and a loss hanging down.
 */
public class DialogStats extends Stage {

	MainPane M;
	Game G;
	Texts T;
	Pane pane = new Pane();
	Pane trendPane = new Pane();
	/**
	 * Used for both the scene size and the centring in setup, so changing it keeps the window
	 * centred.
	 */
	Dimension wSize = new Dimension(340, 390);

	Label lblA, lblS, lblH, lblT;
	Label a1Label, a2Label, s1Label, s2Label, s3Label, h1Label, h2Label, h3Label;
	Label a1Value, a2Value, s1Value, s2Value, s3Value, h1Value, h2Value, h3Value;
	Button resetBtn = new Button();
	Button OKBtn = new Button("OK");

	Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
	Font comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);
	Cursor hand = Cursor.HAND;

	public DialogStats(MainPane m) {
		super(StageStyle.UTILITY);
		M = m;
		G = M.G;
		T = M.T;
		// Any failure while building is only printed, leaving a window with whatever init had
		// added so far.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		setTitle(T.get(2));
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		pane.setStyle("-fx-background-color: #e0e0d0");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		lblA = label(T.get(44), 15, 10, comic13b);
		a1Label = label(T.get(45), 30, 35, comic12);
		a2Label = label(T.get(46), 30, 55, comic12);
		lblS = label(T.get(47), 15, 85, comic13b);
		s1Label = label(T.get(48), 30, 110, comic12);
		s2Label = label(T.get(49), 30, 130, comic12);
		s3Label = label(T.get(50), 30, 150, comic12);
		lblH = label(T.get(51), 15, 180, comic13b);
		h1Label = label(T.get(52), 30, 205, comic12);
		h2Label = label(T.get(53), 30, 225, comic12);
		h3Label = label(T.get(54), 30, 245, comic12);
		lblT = label(T.get(55), 15, 275, comic13b);
		a1Value = label("", 170, 35, comic12);
		a2Value = label("", 170, 55, comic12);
		s1Value = label("", 170, 110, comic12);
		s2Value = label("", 170, 130, comic12);
		s3Value = label("", 170, 150, comic12);
		h1Value = label("", 170, 205, comic12);
		h2Value = label("", 170, 225, comic12);
		h3Value = label("", 170, 245, comic12);

		// Marks are 14 high, wins from 0 to 14 and losses from 14 to 28, so the trend spans y 300
		// to 328, above the buttons at 350.
		trendPane.relocate(20, 300);
		pane.getChildren().add(trendPane);

		resetBtn.setText(T.get(56));
		resetBtn.relocate(80, 350);
		resetBtn.setId("RESET");
		OKBtn.setPrefWidth(55);
		OKBtn.relocate(200, 350);
		OKBtn.setId("OK");
		for (Button b : new Button[] {resetBtn, OKBtn}) {
			b.setCursor(hand);
			b.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			pane.getChildren().add(b);
		}
	}

	private Label label(String text, double x, double y, Font font) {
		Label l = new Label(text);
		l.relocate(x, y);
		l.setFont(font);
		pane.getChildren().add(l);
		return l;
	}

	public void setup() {
		// centred over the main window:
		setX((M.sceneW - wSize.width) / 2.0 + M.stage.getX());
		setY((M.sceneH - wSize.height) / 2.0 + M.stage.getY());
		// Refilling here makes each opening show the games played since the last one.
		showStats();
	}

	public void showStats() {
		a1Value.setText(Integer.toString(G.lastScore));
		a2Value.setText(Integer.toString(G.highScore));
		s1Value.setText(Integer.toString(G.winStreak));
		s2Value.setText(Integer.toString(G.lossStreak));
		s3Value.setText(Integer.toString(G.currStreak));
		h1Value.setText(Integer.toString(G.wins));
		h2Value.setText(Integer.toString(G.losses));
		int games = G.wins + G.losses;
		// Integer division truncates, so 2 wins in 3 games show 66%; with no games it shows 0%
		// rather than dividing by zero.
		h3Value.setText((games == 0 ? 0 : G.wins * 100 / games) + "%");

		// Cleared first so that redrawing after a reset or a new opening does not stack marks.
		trendPane.getChildren().clear();
		for (int i = 0; i < G.wlTrend.length(); i++) {
			// Any character but '1' counts as a loss.
			boolean win = G.wlTrend.charAt(i) == '1';
			// Marks are 2 wide at a 3 px pitch, so 100 games take 300 px.
			Rectangle r = new Rectangle(i * 3, win ? 0 : 14, 2, 14);
			r.setFill(win ? Color.GREEN : Color.RED);
			trendPane.getChildren().add(r);
		}
	}

	public void resetStats() {
		ButtonType yes = new ButtonType(T.get(17), ButtonData.YES);
		Alert alert = new Alert(AlertType.CONFIRMATION, T.get(68), yes, new ButtonType(T.get(18), ButtonData.NO));
		alert.setTitle(T.get(14));
		alert.setHeaderText(null);
		alert.initOwner(this);
		// Closing the alert gives an empty answer, mapped to null, which like No leaves everything
		// as it was.
		if (alert.showAndWait().orElse(null) != yes)
			return;
		G.lastScore = 0;
		G.highScore = 0;
		G.wins = 0;
		G.losses = 0;
		G.winStreak = 0;
		G.lossStreak = 0;
		G.currStreak = 0;
		G.wlTrend = "";
		showStats();
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			switch (((Node) e.getSource()).getId()) {
			case "RESET":
				resetStats();
				break;
			case "OK":
				hide();
				break;
			}
		}
	};
}
