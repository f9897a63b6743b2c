/*
 * An undecorated modal About window with a logo, info labels, a framed panel where three card
 * images bounce, and Help and OK buttons. init builds everything once. setup must be called before
 * each showing: it centres the window over the main stage and starts a 25 ms Timeline that calls
 * moveCards. Either button stops that timeline and hides the window, and Help then opens help
 * through M.showHelp. BoardPane.changeLang rewrites label2 and the Help button's text when the
 * language changes.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class DialogAbout extends Stage {
	MainPane M;
	Texts  T;

	Stage stage;
	Pane  pane = new Pane();
	/**
	 * Scene width and height; setup also uses them to centre the window.
	 */
	Dimension wSize = new Dimension(280, 425);						// width, height

   	Pane cardPanel = new Pane();
    ImageView logo;
   	Label label2 = new Label();
   	Label label3 = new Label("Programmer: J. Smith");
   	Label label4 = new Label("Version " + Game.VERSION);
   	Label label5 = new Label(Game.DATE);
   	Button helpBtn = new Button();			// label set later
   	Button OKBtn   = new Button("OK");
   	Font comic12  = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
   	Font comic15b = Font.font("Comic Sans MS", FontWeight.BOLD,   15);
   	Font comic11  = Font.font("Comic Sans MS", FontWeight.NORMAL, 11);
   	Cursor hand = Cursor.HAND;

    Color bgDlg = Color.web("#CCCCCC"); 		// lt gray

   	Timeline cardLine;

  	Image icon;
   	ImageView cards[] = new ImageView [3];
   	Random generator = new Random(System.currentTimeMillis());
   	Point p[]  = new Point [3];
   	/**
   	 * Image file names, loaded from M.glib with a .jpg suffix.
   	 */
   	String [] cardnames = {"MC05", "MH01", "MS12"};
   	int   dx[] = new int [3];
   	int   dy[] = new int [3];
   
   	int maxx;
   	int maxy;
   
public DialogAbout(MainPane m) {   // constructor
	super(StageStyle.UNDECORATED);
	M  = m;
	T= M.T;
	stage = this;
	try {
		init();
	} catch (Exception ex) {          
		ex.printStackTrace();
		}
	}   // end constructor

	private void init() throws Exception{
		setTitle("About GolfFX");

		pane.setStyle("-fx-border-color: black");
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(this.getClass().getResource("application.css").toExternalForm());
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);
		
		logo = new ImageView(new Image(M.glib + "name.png"));
		logo.relocate(14, 17);
		pane.getChildren().add(logo);
		
		label2.setText(T.get(41));
		label2.relocate( 92,  95);
		label2.setFont(comic12);
		pane.getChildren().add(label2);
		
		label3.relocate( 65, 340);
		label3.setFont(comic12);
		pane.getChildren().add(label3);
		
		label4.relocate( 65, 358);
		label4.setFont(comic12);
		pane.getChildren().add(label4);

		label5.relocate(160, 358);
		label5.setFont(comic12);
		pane.getChildren().add(label5);
		
		cardPanel.setPrefSize(250, 200);
		cardPanel.relocate(13, 125);
		cardPanel.setStyle("-fx-border-color: black; -fx-background-color: #7080A8");
		pane.getChildren().add(cardPanel);

		for (int i = 0; i < 3; i++) {			// 3 randomly moving cards    
			icon = new Image(M.glib + cardnames[i] + ".jpg"); 
			cards[i] = new ImageView(icon);
			cardPanel.getChildren().add(cards[i]);
			
			// Start positions fall in 0 to 149 on each axis, inside the 250 x 200 panel.
			p[i] = new Point(generator.nextInt(150), generator.nextInt(150));
			cards[i].relocate(p[i].x,p[i].y);
			
			// Speeds of -2 to 2 px per tick; a zero is replaced (dx by 1, dy by -1) so every card
			// moves on both axes.
			dx[i] = generator.nextInt(5) - 2;
			if (dx[i]==0)
				dx[i]=1;
			dy[i] = generator.nextInt(5) - 2;
			if (dy[i]==0)
				dy[i]=-1;
		}
		
		// Right and bottom limits for a card's top-left corner inside the panel.
		maxx=214;
		maxy=152;

		helpBtn.setText(T.get(43));
		helpBtn.setPrefWidth(61);
		helpBtn.relocate(72, 390);
		helpBtn.setCursor(hand);
		helpBtn.setFont(comic11);
		helpBtn.setId("HELP");
		helpBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(helpBtn);
		
		OKBtn.setPrefWidth(50);
		OKBtn.relocate(152, 390);
		OKBtn.setCursor(hand);
		OKBtn.setFont(comic11);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(OKBtn);
		
		}     // end init

	public void setup() {
		// centred over the main window:
		setX((M.sceneW - wSize.width ) / 2  + M.stage.getX());
		setY((M.sceneH - wSize.height) / 2 + M.stage.getY());
		
		// A new Timeline is made on each call; the button handlers stop the previous one.
		cardLine = new Timeline(new KeyFrame(Duration.millis(25), cardHandler));
		cardLine.setCycleCount(Timeline.INDEFINITE); 
		cardLine.play();	
	}

	/**
	 * At the left or top edge a card is reset to 1 and given speed 1 or 2 inward, and with a 1 in
	 * 4 chance the other axis reverses. At the right or bottom edge it is reset to the limit minus
	 * 1 with speed -2 or -1. Example: x 213 with dx 2 becomes 215, over 214, so x is set to 213.
	 */
	public void moveCards() { 			// called from cardHandler (Timeline)
		for (int i = 0; i < 3; i++) {   	
				// x:
			p[i].x += dx[i];
			if (p[i].x < 0) {
				p[i].x = 1;
				dx[i] = generator.nextInt(2) + 1;
				if (generator.nextInt(4) < 1)
					dy[i] *= -1;						// small probability
				}
			else if(p[i].x > maxx) {
				p[i].x = maxx-1;
				dx[i] = generator.nextInt(2) -2;
			}
				// y:
			p[i].y += dy[i];
			if (p[i].y < 0) {
				p[i].y = 1;
				dy[i] = generator.nextInt(2) + 1;
				if (generator.nextInt(4) < 1)
					dx[i] *= -1;
				}
			else if(p[i].y > maxy) {
				p[i].y = maxy-1;
				dy[i] = generator.nextInt(2) - 2;
			}	
			cards[i].relocate(p[i].x, p[i].y);
			}
		}     // end moveCards
   
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			// The id set in init tells the two buttons apart.
			String id = ((Node)e.getSource()).getId();
			switch (id) {
			case "HELP": cardLine.stop();
						 stage.hide();
						 M.showHelp();
						 break;
			case "OK"  : cardLine.stop();
						 stage.hide();
			}
			}	// end handle
	};    		// end pressedHandler

	/**
	 * Runs on each Timeline frame, every 25 ms.
	 */
	EventHandler<ActionEvent> cardHandler = new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
			moveCards();	
		}
	};
}		// end class
