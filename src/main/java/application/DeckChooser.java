package application;

import java.io.File;
import java.util.Arrays;

import javafx.scene.control.Button;
import javafx.scene.image.Image;

/**
 * One preview for each deck folder res/deck_*; a click puts that deck on the board.
 */
public class DeckChooser extends Chooser {

	Button cancelBtn = new Button();

	public DeckChooser(DialogSettings s) {
		super(s, 33, 35);
		File[] decks = new File(M.cDir + "res").listFiles((dir, name) -> name.startsWith("deck_"));
		Arrays.sort(decks);
		for (int i = 0; i < decks.length; i++)
			addPreview(new Image("file:" + M.cDir + "res/" + decks[i].getName() + "/H01.png"),
					decks[i].getName(), 14 + i * 85, 40);
		addButton(cancelBtn, S.T.get(19), 14, 150);
	}

	void pick(String id) {
		M.B.changeDeck(id);
		S.getDeckInUse();
		hide();
	}
}
