package application;

import java.io.File;

import javafx.scene.control.Button;

/**
 * One preview for each deck folder res/deck_*; a click puts that deck on the board.
 */
public class DeckChooser extends Chooser {

	Button cancelBtn = new Button();

	public DeckChooser(DialogSettings s) {
		super(s, 33, 35);
		// Each res folder named deck_* is shown by its H01.png; the folder name is the id given to
		// changeDeck.
		addPreviews(new File(M.cDir + "res").listFiles((dir, name) -> name.startsWith("deck_")),
				f -> "file:" + M.cDir + "res/" + f.getName() + "/H01.png", f -> f.getName());
		addButton(cancelBtn, S.T.get(19), 14, 150);
	}

	void pick(String id) {
		M.B.changeDeck(id);
		S.getDeckInUse();
		hide();
	}
}
