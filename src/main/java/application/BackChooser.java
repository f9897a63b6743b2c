package application;

import java.io.File;

import javafx.scene.control.Button;

/**
 * One preview for each card back in res/backs; a click turns the face-down cards to it.
 */
public class BackChooser extends Chooser {

	Button cancelBtn = new Button();

	public BackChooser(DialogSettings s) {
		super(s, 36, 37);
		// Only .png files count; the id is the file name without .png, and pick hands it to
		// changeBack.
		addPreviews(new File(M.cDir + "res/backs").listFiles((dir, name) -> name.endsWith(".png")),
				f -> f.toURI().toString(), f -> f.getName().replace(".png", ""));
		addButton(cancelBtn, S.T.get(19), 14, 150);
	}

	void pick(String id) {
		M.B.changeBack(id);
		S.getDeckInUse();
		hide();
	}
}
