package application;

import java.io.File;
import java.util.Arrays;

import javafx.scene.control.Button;
import javafx.scene.image.Image;

/**
 * One preview for each card back in res/backs; a click turns the face-down cards to it.
 */
public class BackChooser extends Chooser {

	Button cancelBtn = new Button();

	public BackChooser(DialogSettings s) {
		super(s, 36, 37);
		File[] backs = new File(M.cDir + "res/backs").listFiles((dir, name) -> name.endsWith(".png"));
		Arrays.sort(backs);
		for (int i = 0; i < backs.length; i++)
			addPreview(new Image(backs[i].toURI().toString()),
					backs[i].getName().replace(".png", ""), 14 + i * 85, 40);
		addButton(cancelBtn, S.T.get(19), 14, 150);
	}

	void pick(String id) {
		M.B.changeBack(id);
		S.getDeckInUse();
		hide();
	}
}
