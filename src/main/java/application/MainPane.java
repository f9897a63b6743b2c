package application;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

/**
 * Root pane of the main window: the icon bar on top, the board below it, the score panel and a
 * message line. Everything reaches the game, the board and the dialogs through this pane.
 */
public class MainPane extends Pane {

	Game G;
	Texts T;
	BoardPane B;
	Stage stage;

	String cDir;			// holds res/, Golf.cfg and Golf.game
	String glib;			// image URL prefix
	String slib;			// sound folder

	Cursor hand = Cursor.HAND;
	Cursor nohand = Cursor.DEFAULT;

	static final double defW = 720;		// default scene size
	static final double defH = 520;
	double sceneW, sceneH;
	double diffW, diffH;				// how far the scene is larger than its default size
	double iconsHeight = 60;
	Point wPos = new Point(100, 60);

	Pane icons = new Pane();
	ImageView newBtn, quitBtn, statBtn, settingsBtn, aboutBtn, exitBtn;
	Image[] quitImg = new Image[2];
	Label message = new Label();

	Navigator navPanel;
	ScorePanel scorePanel;
	DialogStats statDlg;
	DialogAbout aboutDlg;
	DialogSettings settingsDlg;
	Stage help;
	ArrayList<Image> bgList = new ArrayList<>();

	public MainPane(Stage s) {
		stage = s;
		T = new Texts();
		cDir = System.getProperty("user.dir") + File.separator;
		glib = "file:" + cDir + "res/images/";
		slib = cDir + "res/sounds/";
		sceneW = defW;
		sceneH = defH;
		G = new Game(this);			// reads Golf.cfg
		// Computed after Game is built, so any scene size it sets is counted.
		diffW = sceneW - defW;
		diffH = sceneH - defH;
		B = new BoardPane(this);
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only after init, so the board, panels and buttons exist when a saved game is brought
		// back; the cards fan out afterwards.
		G.checkSaved();
		B.spreadCards(true);
	}

	private void init() throws Exception {
		File[] bgFiles = new File(cDir + "res/bg").listFiles();
		// Sorted so G.bgnr names the same tile on every start, as the index is kept in Golf.cfg.
		Arrays.sort(bgFiles);
		for (File f : bgFiles)
			bgList.add(new Image(f.toURI().toString()));
		G.bgnr = G.newbgnr;
		setBackground(new Background(new BackgroundImage(bgList.get(G.bgnr),
				BackgroundRepeat.REPEAT, BackgroundRepeat.REPEAT, null, null)));

		navPanel = new Navigator(this, G);
		navPanel.setVisible(false);
		scorePanel = new ScorePanel(this);
		// Placed from the board's bank and dump positions, shifted down by the icon bar like the
		// board itself.
		scorePanel.relocate(B.dumpX + 88, B.bankY + iconsHeight);
		B.relocate(0, iconsHeight);
		message.setFont(Font.font("Comic Sans MS", FontWeight.BOLD, 14));
		message.setTextFill(Color.WHITE);
		message.relocate(20, sceneH - 35);

		icons.setStyle("-fx-background-color: #404040");
		icons.setPrefSize(sceneW, iconsHeight);
		quitImg[0] = new Image(glib + "quit0.png");
		quitImg[1] = new Image(glib + "quit1.png");
		newBtn = iconButton("play.png", "NEW", 14);
		quitBtn = iconButton("quit0.png", "QUIT", 14);
		statBtn = iconButton("stat.png", "STAT", 470);
		settingsBtn = iconButton("settings.png", "SETTINGS", 520);
		aboutBtn = iconButton("about.png", "ABOUT", 570);
		exitBtn = iconButton("exit.png", "EXIT", 650);
		newBtn.setVisible(false);
		quitBtn.setVisible(false);
		icons.getChildren().add(navPanel);
		// icons comes last so it is drawn above the board, the panels and the message.
		getChildren().addAll(scorePanel, B, message, icons);
		B.changeLang(G.lang);		// tooltips, quit image and captions

		setPrefSize(sceneW, sceneH);
		stage.setScene(new Scene(this));
		stage.setTitle("GolfFX");
		stage.setX(wPos.x);
		stage.setY(wPos.y);
		stage.setResizable(G.resizeSw);
		// The listeners are added only when resizing is allowed; otherwise the layout keeps the
		// size set here.
		if (G.resizeSw) {
			stage.widthProperty().addListener(widthListener);
			stage.heightProperty().addListener(heightListener);
		}
	}

	private ImageView iconButton(String image, String id, double x) {
		ImageView btn = new ImageView(new Image(glib + image));
		btn.relocate(x, 10);
		btn.setId(id);
		btn.setCursor(hand);
		btn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		icons.getChildren().add(btn);
		return btn;
	}

	public void showMessage(String s) {
		message.setText(s);
	}

	public void newGame() {
		newBtn.setVisible(false);
		quitBtn.setVisible(true);
		G.markNr = -2;
		G.initGame();
	}

	public void gameOver() {
		// recordState runs while game_state still holds the result; GAMEOVER is set only
		// afterwards.
		G.recordState();
		if (G.game_state == Game.WIN) {
			showMessage(T.get(8) + (G.newHigh ? T.get(57) : ""));
			G.playSound(Game.S_WIN, false);
		} else {
			showMessage(T.get(9));
			G.playSound(Game.S_LOSS, false);
		}
		G.game_state = Game.GAMEOVER;
		B.clearMarkers();
		navPanel.setVisible(false);
		quitBtn.setVisible(false);
		newBtn.setVisible(true);
	}

	public void quitGame() {
		// The timer stops first so the score no longer changes before it is recorded.
		G.eTimer.stop();
		// QUIT is set before recordState, so the quit is recorded with that state.
		G.game_state = Game.QUIT;
		G.recordState();
		// A joker in play is taken back before the cards fan out.
		if (G.jokerOn)
			G.useJoker(false);
		B.clearMarkers();
		navPanel.setVisible(false);
		quitBtn.setVisible(false);
		B.spreadCards(true);
	}

	/**
	 * The exit button and the window's close request end here. During play the player is asked
	 * whether to save the game first; Cancel keeps the game going.
	 */
	public void exitGame() {
		if (G.game_state == Game.PLAYING) {
			ButtonType yes = new ButtonType(T.get(17), ButtonData.YES);
			ButtonType no = new ButtonType(T.get(18), ButtonData.NO);
			ButtonType cancel = new ButtonType(T.get(19), ButtonData.CANCEL_CLOSE);
			Alert alert = new Alert(AlertType.CONFIRMATION, T.get(16), yes, no, cancel);
			alert.setTitle(T.get(14));
			alert.setHeaderText(T.get(15));
			alert.initOwner(stage);
			// Closing the alert without a button counts as Cancel and keeps the game going.
			ButtonType answer = alert.showAndWait().orElse(cancel);
			if (answer == cancel)
				return;
			if (answer == yes)
				G.saveGame();
		}
		stage.close();		// the last window: the program ends and Game writes Golf.cfg
	}

	public void showHelp() {
		// Built once and kept; later calls only show it again and bring it to the front.
		if (help == null) {
			String text;
			try {
				text = Files.readString(Path.of(cDir + "res/help.txt"));
			} catch (IOException e) {
				// A missing or unreadable help file shows the exception's text in the window
				// instead.
				text = e.toString();
			}
			TextArea area = new TextArea(text);
			area.setEditable(false);
			area.setWrapText(true);
			help = new Stage();
			help.initOwner(stage);
			help.setScene(new Scene(area, 480, 420));
			help.setTitle("GolfFX " + T.get(43));
		}
		help.show();
		help.toFront();
	}

	/**
	 * Lays the window out for a scene of w x h: the icon bar, the board and the panels on it.
	 */
	private void resizeWin(double w, double h) {
		sceneW = w;
		sceneH = h;
		diffW = sceneW - defW;
		diffH = sceneH - defH;
		icons.setPrefWidth(sceneW);
		// The board first, since the score panel is placed from the bank and dump positions it has
		// just worked out.
		B.resizeBoard();
		scorePanel.relocate(B.dumpX + 88, B.bankY + iconsHeight);
		message.relocate(20, sceneH - 35);
	}

	public void resetWinSize() {
		setPrefSize(defW, defH);
		// sizeToScene shrinks the window to the default preferred size before the layout follows
		// it.
		stage.sizeToScene();
		resizeWin(defW, defH);
	}

	// When the window system resizes the window, the stage's size changes first and the scene's
	// right after it, in the same event; the scene's size is read once both have changed.
	ChangeListener<Number> widthListener = (obs, oldVal, newVal) ->
		Platform.runLater(() -> resizeWin(getScene().getWidth(), getScene().getHeight()));
	/**
	 * Both sizes share one listener, as it reads the scene's size and ignores the changed value.
	 */
	ChangeListener<Number> heightListener = widthListener;

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			String id = ((Node) e.getSource()).getId();

			switch (id) {
			case "NEW":
				newGame();
				break;
			case "QUIT":
				// Quit counts only during play.
				if (G.game_state == Game.PLAYING)
					quitGame();
				break;
			case "JOKER":
				// Only during play and only while no joker is on.
				if ((G.game_state == Game.PLAYING) && (!G.jokerOn))
					G.useJoker(true);
				break;
			case "STAT":
				// Dialogs are built on first use and reused; setup places and refreshes them
				// before each showing.
				if (statDlg == null) statDlg = new DialogStats(MainPane.this);
				statDlg.setup();
				statDlg.showAndWait();
				break;
			case "SETTINGS":
				if (settingsDlg == null) settingsDlg = new DialogSettings(MainPane.this);
				settingsDlg.setup();
				settingsDlg.showAndWait();
				break;
			case "ABOUT":
				if (aboutDlg == null) aboutDlg = new DialogAbout(MainPane.this);
				aboutDlg.setup();
				aboutDlg.show();
				break;
			case "EXIT":
				exitGame();
				break;
			}
		}
	};
}
