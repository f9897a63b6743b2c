package application;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResizeTest extends GameDriver {

	@Test
	void resizeLaysTheBoardOutAndResetRestoresIt() throws Exception {
		start();
		play();
		// Monocle resizes the scene a pulse after the stage, so the listener is told once the
		// scene has its new size, in the order a window system tells it.
		interact(() -> {
			stage.setWidth(stage.getWidth() + 190);
			stage.setHeight(stage.getHeight() + 145);
		});
		// The scene is 145 taller once Monocle has caught up with the stage.
		waitFor(() -> stage.getScene().getHeight() == MainPane.defH + 145);
		// Called by hand after the scene has its size; the listener reads the scene, so the values
		// passed do not matter.
		interact(() -> M.widthListener.changed(stage.widthProperty(), 720, 910));
		waitFor(() -> M.diffW == 190 && M.diffH == 145);
		assertEquals(120, M.B.colX, 0.001);			// diffW / 1.9 + 20
		assertEquals(120, top(G.cols.get(0)).cX, 0.001);
		assertEquals(M.B.bankX, top(G.bank).cX, 0.001);
		assertEquals(M.B.bankY, top(G.dump).cY, 0.001);
		assertEquals(910, M.icons.getPrefWidth(), 0.001);

		interact(() -> M.resetWinSize());
		waitFor(() -> stage.getScene().getWidth() == MainPane.defW);
		assertEquals(0, M.diffW, 0.001);
		assertEquals(20, top(G.cols.get(0)).cX, 0.001);
		assertEquals(MainPane.defH, stage.getScene().getHeight(), 0.001);
	}
}
