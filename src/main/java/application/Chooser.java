package application;

import java.io.File;
import java.util.Arrays;
import java.util.function.Function;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * What the deck, back and background choosers of the settings dialog share: a header over the
 * previews, each picked by a click, and a button with the id "close" that closes the chooser.
 */
public abstract class Chooser extends Stage {

	DialogSettings S;
	MainPane M;
	Game G;
	Pane pane = new Pane();
	Text header = new Text();

	public Chooser(DialogSettings s, int title, int head) {
		super(StageStyle.UTILITY);
		S = s;
		M = S.M;
		G = S.G;
		setTitle(S.T.get(title));
		header.setText(S.T.get(head));
		header.setFont(S.comic13b);
		header.relocate(14, 10);
		pane.getChildren().add(header);
		pane.setStyle("-fx-background-color: #e09250");
		pane.setPadding(new Insets(7));
		setScene(new Scene(pane));		// sized to the previews on first show
		setResizable(false);
		// Modal, so the settings dialog below cannot be used until the chooser is hidden.
		initModality(Modality.APPLICATION_MODAL);
	}

	ImageView addPreview(Image img, String id, double x, double y) {
		ImageView iv = new ImageView(img);
		iv.relocate(x, y);
		iv.setId(id);
		iv.setCursor(S.hand);
		iv.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(iv);
		return iv;
	}

	/** One preview for each file, in a row in name order; image and id give its URL and its id. */
	void addPreviews(File[] files, Function<File, String> image, Function<File, String> id) {
		// Sorted so the previews keep one order whatever order the file system lists them in; File
		// compares by path name.
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++)
			addPreview(new Image(image.apply(files[i])), id.apply(files[i]), 14 + i * 85, 40);
	}

	void addButton(Button btn, String text, double x, double y) {
		btn.setText(text);
		btn.relocate(x, y);
		btn.setFont(S.comic11);
		btn.setCursor(S.hand);
		// Every button gets the id "close", so the handler hides the chooser for any of them; no
		// preview may use that id.
		btn.setId("close");
		btn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(btn);
	}

	public void setup() {
		// a little below the settings dialog's top left corner
		setX(S.getX() + 30);
		setY(S.getY() + 40);
	}

	abstract void pick(String id);

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			// The id alone tells a button from a preview, so ids must be set before nodes are
			// clicked.
			String id = ((Node) e.getSource()).getId();
			if (id.equals("close"))
				hide();
			else
				pick(id);
		}
	};
}
