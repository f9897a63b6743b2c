/*
 * A modal utility window that edits the settings held in Game: language, the three rule/window
 * options, sound on/off and volume, deck face, card back and background. init builds every control
 * once from the current Game values. setup must run before each showing to centre the window and
 * remember the language in effect, so Cancel can revert. Handlers dispatch on each node's id
 * string. Sound switch, volume and the chooser dialogs act at once, while the three checkboxes and
 * the main language change are only committed on OK.
 */
package application;

import java.awt.Dimension;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class DialogSettings extends Stage {
	static final long serialVersionUID = 42L;

	MainPane M;
	Game G;
	Texts T;
	Stage stage;
	Pane pane = new Pane();
	/**
	 * Fixed scene size, reused by setup to centre the dialog over the main stage.
	 */
	Dimension wSize = new Dimension(448,345);

	// Language
	Pane optionPane = new Pane();
	Text oTxt;
	Text txt1;
	RadioButton radioe = new RadioButton("english");
	RadioButton radios = new RadioButton("svenska");
	/**
	 * Grouping the two radios keeps exactly one language selected.
	 */
	ToggleGroup tg = new ToggleGroup();

	// Default Options
	CheckBox check1, check2, check3;

	// Sound
	Pane soundPane = new Pane();
	Text sTxt;
	CheckBox soundCheck;
	Slider slider = new Slider();
	Button testBtn = new Button("Test");

	// Deck
	Pane deckPane = new Pane();
	Text dTxt;
	ImageView deckImg = new ImageView();
	ImageView backImg = new ImageView();

	// Background
	Pane bgPane = new Pane();
	Text bTxt;
	ImageView bgImg;

	Button OKBtn = new Button("OK");
	Button cancelBtn = new Button();
	
	/**
	 * Chooser dialogs stay null until first opened, then are reused; langPressed relabels only
	 * those already created.
	 */
	BgChooser bgDlg = null;
	DeckChooser deckDlg = null;
	BackChooser backDlg = null;
	Card card;
	
	Font comic9 = Font.font("Comic Sans MS", FontWeight.NORMAL, 9);
	Font comic11 = Font.font("Comic Sans MS", FontWeight.NORMAL, 11);
	Font comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);
	Cursor hand = Cursor.HAND;

	String[] dlist;
	/**
	 * volume is the slider value (0 to 100), gain its linear fraction, dB the decibel value stored
	 * in G.volume.
	 */
	double volume, gain;
	float dB;
	/**
	 * lang is the language currently chosen in this dialog; slang is the one recorded by setup,
	 * compared on OK and Cancel.
	 */
	int lang, slang;
	
	public DialogSettings(MainPane m) {
		super(StageStyle.UTILITY);
		M = m;
		G = M.G;
		T = M.T;
		stage = this;
		// Any failure while building (for example a missing application.css resource) is only
		// printed, leaving the dialog partly built.
		try {
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init() throws Exception {
		setTitle(T.get(3));

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());		
		pane.setStyle("-fx-background-color: #e09250");
		setScene(scene);
		setResizable(false);
		// Application modality blocks input to the main window while settings are open.
		initModality(Modality.APPLICATION_MODAL);

		optionPane.setPrefSize(235, 160);
		optionPane.relocate(14, 18);
		optionPane.getStyleClass().add("setupPane");
		pane.getChildren().add(optionPane);
	
		oTxt = new Text(T.get(26));
		oTxt.relocate(8,3);
		oTxt.setFont(comic13b);
		optionPane.getChildren().add(oTxt);
		
		txt1 = new Text(T.get(27)); //Language:
		txt1.relocate(12,29);
		txt1.setFont(comic11);
		optionPane.getChildren().add(txt1);

		radioe.relocate(80,29);
		radioe.setFont(comic11);
		radioe.setCursor(Cursor.HAND); 
		radioe.setToggleGroup(tg);
		// Both radios share the id LANG, so the handler toggles lang instead of reading which
		// radio fired; a selected RadioButton in a group does not fire again when clicked.
		radioe.setId("LANG");
		radioe.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radioe);
		radios.relocate(145,29);
		radios.setFont(comic11);
		radios.setCursor(Cursor.HAND); 
		radios.setToggleGroup(tg);
		radios.setId("LANG");
		radios.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radios);
	
		check1 = new CheckBox(T.get(28)); // Ace as 1 or 14
		check1.relocate(12,75);
		check1.setFont(comic11);
		// Checkboxes start from Game's flags but are only written back when OK is pressed.
		check1.setSelected(G.fteenSw);
		check1.setCursor(hand);
		optionPane.getChildren().add(check1);
		
		check2 = new CheckBox(T.get(29)); // Use a Joker
		check2.relocate(12,100);
		check2.setFont(comic11);
		check2.setSelected(G.jokerSw);
		check2.setCursor(hand);
		optionPane.getChildren().add(check2);
		
		check3 = new CheckBox(T.get(30)); // Allow window resizing
		check3.relocate(12,125);
		check3.setFont(comic11);
		check3.setSelected(G.resizeSw);
		check3.setCursor(hand);
		optionPane.getChildren().add(check3);
		
		soundPane.setPrefSize(235, 105);
		soundPane.relocate(14, 195);
		soundPane.getStyleClass().add("setupPane");
		pane.getChildren().add(soundPane);
		sTxt = new Text(T.get(31));
		sTxt.relocate(8,3);
		sTxt.setFont(comic13b);
		soundPane.getChildren().add(sTxt);
		soundCheck = new CheckBox(T.get(32));
		soundCheck.relocate(12,34);
		soundCheck.setFont(comic11);
		soundCheck.setSelected(G.soundsw);
		soundCheck.setCursor(M.hand);
		soundCheck.setId("SOUND");
		soundCheck.addEventFilter(ActionEvent.ACTION, actionHandler);
		soundPane.getChildren().add(soundCheck);
		testBtn.setPrefWidth(50);
		testBtn.relocate(150,31);
		testBtn.setCursor(hand);
		testBtn.setFont(comic11);
		testBtn.setId("TEST");
		testBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		soundPane.getChildren().add(testBtn);

		slider.relocate(10,78);
		slider.setPrefWidth(210);
		slider.setShowTickMarks(true);
		slider.setMajorTickUnit(25);
		slider.setMinorTickCount(5);
		// Volume is written to Game only when the mouse is released on the slider, not on each
		// value change while dragging.
		slider.addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
		slider.setId("VOL");
		slider.setCursor(M.hand);		
		soundPane.getChildren().add(slider);
		
		// Convert stored dB value to a linear slider percentage
		dB = G.volume;
		dB = (float) (dB/20.0);
		dB = (float) (dB * Math.log(10.0));
		gain = Math.exp(dB);
		volume = gain * 100;
		slider.setValue(volume);
		// With sound off, the volume slider and test button are disabled.
		slider.setDisable(!soundCheck.isSelected());
		testBtn.setDisable(!soundCheck.isSelected());

		deckPane.setMinSize(170, 130);
		deckPane.relocate(264,18);
		deckPane.getStyleClass().add("setupPane");
		pane.getChildren().add(deckPane);
		dTxt = new Text(T.get(33)); // Deck used in game
		dTxt.relocate(8,3);
		dTxt.setFont(comic13b);
		deckPane.getChildren().add(dTxt);
		deckImg.relocate(20,35);
 		deckImg.setPreserveRatio(true);
		deckImg.setFitHeight(82);
		deckImg.setId("DECK");
		deckImg.setCursor(hand);
		deckImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		deckPane.getChildren().add(deckImg);
		
		backImg.relocate(95,35);
		backImg.setPreserveRatio(true);
		backImg.setFitHeight(82);
		backImg.setId("BACK");
		backImg.setCursor(hand);
		backImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		deckPane.getChildren().add(backImg);
		
		// Must run after deckImg and backImg are set up, since it fills their images.
		getDeckInUse();
		
		bgPane.setMinSize(170,  135);
		bgPane.relocate(264,165);
		bgPane.getStyleClass().add("setupPane");
		pane.getChildren().add(bgPane);
		bTxt = new Text(T.get(34)); // Background
		bTxt.setFont(comic13b);
		bTxt.relocate(8,3);
		bgPane.getChildren().add(bTxt);
		// The preview is the entry of M.bgList at index G.bgnr.
		bgImg = new ImageView(M.bgList.get(G.bgnr));
		bgImg.relocate(20,30);
		bgImg.setCursor(hand);
		bgImg.setId("BG");
		bgImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		bgPane.getChildren().add(bgImg);

		OKBtn.setPrefWidth(55);
		OKBtn.relocate(160,310);
		OKBtn.setCursor(hand);
		OKBtn.setFont(comic11);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(OKBtn);
		
		cancelBtn.setText(T.get(19));
		cancelBtn.setPrefWidth(65);
		cancelBtn.relocate(235,310);
		cancelBtn.setCursor(hand);
		cancelBtn.setFont(comic11);
		cancelBtn.setId("cancel");
		cancelBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(cancelBtn);

	}
	
	public void setup() {
		// Centres over the main stage. For example, with sceneW 800: (800 - 448) / 2 = 176, plus
		// the main stage's x.
		setX((M.sceneW-wSize.width)/2.0 + M.stage.getX()); 
		setY((M.sceneH-wSize.height)/2.0 + M.stage.getY()); 
		lang = G.lang; 
		// slang snapshots the language at open so Cancel and OK can tell whether it changed.
		slang = lang; 
		// 0 selects english; any other value selects svenska.
		if(lang == 0) radioe.setSelected(true); else radios.setSelected(true); 
	}
	
	public void getDeckInUse() {
		// The card at index 24 of origdeck serves as the face sample, so origdeck needs at least
		// 25 cards; this local hides the field card.
		Card card = G.origdeck.get(24);
		deckImg.setImage(card.icon);
		backImg.setImage(G.backside);
	}

	public void chooseDeck() {
		if(deckDlg == null) deckDlg = new DeckChooser(this);
		deckDlg.setup();
		deckDlg.showAndWait();
	}
	
	public void chooseBack() {
		if(backDlg == null) backDlg = new BackChooser(this);
		backDlg.setup();
		backDlg.showAndWait();
	}

	public void chooseBg() {
		if(bgDlg == null) bgDlg = new BgChooser(this);
		bgDlg.setup();
		bgDlg.showAndWait();
	}
	
	/**
	 * Inverse of the conversion in init: dB = 20 * log10(gain). For example, slider 50 gives gain
	 * 0.5, log10 is -0.301, giving -6.02 dB. Slider 0 gives log(0), so -Infinity is stored.
	 */
	public void setVolume() {
		volume = slider.getValue();
		gain = volume/100.0;
		dB = (float)(Math.log(gain)/Math.log(10.0)*20.0);
		G.volume = dB;
	}
	
	public void langPressed() {
		// Only two languages exist, so pressing flips between 0 and 1. T switches immediately, and
		// every label is re-read below.
		if(lang == 0) lang = 1; else lang = 0;
		T.setLang(lang);
		setTitle(T.get(3));
		oTxt.setText(T.get(26));
		txt1.setText(T.get(27)); // Language:
		check1.setText(T.get(28)); // Ace as 1 or 14
		check2.setText(T.get(29)); // Use a Joker
		check3.setText(T.get(30)); // Allow window resizing
		sTxt.setText(T.get(31));
		soundCheck.setText(T.get(32));
		dTxt.setText(T.get(33)); // Deck used in game
		bTxt.setText(T.get(34)); // Background
		// A new tooltip is installed on each switch so its text follows the current language.
		Tooltip.install(bgImg, new Tooltip(T.get(39)));
		cancelBtn.setText(T.get(19)); // CANCEL

		if(deckDlg != null) {
			deckDlg.setTitle(T.get(33)); // Deck used in game
			deckDlg.header.setText(T.get(35));
			deckDlg.cancelBtn.setText(T.get(19));
		}
		
		if(backDlg != null) {
			backDlg.setTitle(T.get(36));
			backDlg.header.setText(T.get(37));
			backDlg.cancelBtn.setText(T.get(19));
		}

		if(bgDlg != null ){
			bgDlg.setTitle(T.get(34)); // Background
			bgDlg.header.setText(T.get(38));
			bgDlg.txt1.setText(T.get(39));
			bgDlg.closeButton.setText(T.get(40));
		}
	}	

	// Event handlers	
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() { 
		@Override 
		public void handle(MouseEvent e) {
			Node source = (Node)e.getSource();
			String id = source.getId();

			// Every node registered with this handler sets an id in init; an id with no case does
			// nothing.
			switch(id) {
			case "DECK":
				chooseDeck();
				break;
			case "BACK":
				chooseBack();
				break;
			case "BG":
				chooseBg();
				break;
			case "OK":
				G.fteenSw = check1.isSelected();
				G.jokerSw = check2.isSelected();
				// Acting only when the flag changed keeps the size listeners from being added
				// twice or removed when absent.
				if( G.resizeSw != check3.isSelected()) {
					G.resizeSw = check3.isSelected();
					M.stage.setResizable(G.resizeSw);
					if(G.resizeSw) {
						M.stage.widthProperty().addListener(M.widthListener);
						M.stage.heightProperty().addListener(M.heightListener);
					} else {
						M.stage.widthProperty().removeListener(M.widthListener);
						M.stage.heightProperty().removeListener(M.heightListener);
						// After the listeners are detached, resizing is off and M.resetWinSize is
						// called.
						M.resetWinSize();
					}
				}
				// The main board changes language only if the final choice differs from the one at
				// open.
				if(lang != slang) M.B.changeLang(lang);
				stage.hide();
				break;
			case "cancel":
				// Cancel undoes a language change by flipping once more; unsaved checkboxes are
				// simply discarded. Sound switch, volume and chooser picks were already applied
				// and stay.
				if(lang != slang) langPressed();
				stage.hide();
				break;
			case "TEST":
				G.playSound(Game.S_TEST, false);
				break;
			}
		}
	};
	
	EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() { 
		@Override 
		public void handle(MouseEvent e) {
			Node source = (Node)e.getSource();
			String id = source.getId();

			// Only the slider is registered for releases; other ids are ignored.
			switch(id) {
			case "VOL":
				setVolume();
				break;
			default:
				break;
			}
		}
	};

	EventHandler<ActionEvent> actionHandler = new EventHandler<ActionEvent>() { 
		@Override 
		public void handle(ActionEvent e) {
			Node source = (Node)e.getSource();
			String id = source.getId();

			switch(id) {
			case "LANG":
				langPressed();
				break;
			case "SOUND":
				// Unlike the checkboxes above, the sound switch goes to Game at once and enables
				// or disables the volume controls.
				slider.setDisable(!soundCheck.isSelected());
				testBtn.setDisable(!soundCheck.isSelected());
				G.soundsw = soundCheck.isSelected();
				break;
			}
		}
	};
}
