/*
 * Builds the background chooser; picking stores the index in Game, retiles the main pane and sets
 * S.bgImg to the same image, leaving the chooser open.
 */
package application;

import javafx.scene.control.Button;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.text.Text;

/**
 * The background tiles of M.bgList, six in a row; a click lays that tile over the main window.
 */
public class BgChooser extends Chooser {

	Text txt1 = new Text();
	Button closeButton = new Button();

	public BgChooser(DialogSettings s) {
		super(s, 34, 38);
		txt1.setText(S.T.get(39));
		txt1.setFont(S.comic11);
		txt1.relocate(14, 32);
		pane.getChildren().add(txt1);
		int n = M.bgList.size();
		for (int i = 0; i < n; i++) {
			// Preview i sits in column i % 6 and row i / 6; i = 7 lands at x 84, y 110.
			ImageView iv = addPreview(M.bgList.get(i), Integer.toString(i), 14 + (i % 6) * 70, 55 + (i / 6) * 55);
			iv.setFitWidth(64);
			iv.setFitHeight(48);
		}
		// (n + 5) / 6 rounds the row count up: 7 tiles make 2 rows, which puts the button at y
		// 175.
		addButton(closeButton, S.T.get(40), 14, 65 + ((n + 5) / 6) * 55);
	}

	void pick(String id) {
		G.bgnr = Integer.parseInt(id);
		M.setBackground(new Background(new BackgroundImage(M.bgList.get(G.bgnr),
				BackgroundRepeat.REPEAT, BackgroundRepeat.REPEAT, null, null)));
		S.bgImg.setImage(M.bgList.get(G.bgnr));
	}
}
