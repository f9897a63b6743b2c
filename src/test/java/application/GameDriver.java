package application;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Starts the game as Main does, in a fresh folder that links to res/ and holds only the Golf.cfg a
 * test writes, and clicks through it with TestFX's robot.
 */
abstract class GameDriver extends FxRobot {

	@TempDir
	Path dir;
	Stage stage;
	MainPane M;
	Game G;
	Texts T;

	@BeforeAll
	static void toolkit() throws Exception {
		FxToolkit.registerPrimaryStage();
		// Keeps the FX toolkit alive when a test closes the last window, so the next start can
		// open a new one.
		Platform.setImplicitExit(false);
	}

	/** Golf.cfg with the given language, record, joker switch and trend, the rest at defaults. */
	static String[] cfg(int lang, String record, boolean joker, String trend) {
		return new String[] {"" + lang, record, "true", "-15.0", "28", "false", "" + joker,
				"true;720;520", "deck_01", "B12", "100,60", trend};
	}

	/** Starts the program in dir and waits until the cards have fanned out. */
	void start(String... cfg) throws Exception {
		// Made once per test folder, as start may run several times in one test.
		if (!Files.exists(dir.resolve("res")))
			Files.createSymbolicLink(dir.resolve("res"), Path.of("res").toAbsolutePath());
		if (cfg.length > 0)
			Files.write(dir.resolve("Golf.cfg"), List.of(cfg));
		String userDir = System.getProperty("user.dir");
		// MainPane takes its folder from user.dir, so it points at dir only while the program
		// starts and is set back right after.
		System.setProperty("user.dir", dir.toString());
		stage = FxToolkit.registerStage(Stage::new);
		interact(() -> new Main().start(stage));
		System.setProperty("user.dir", userDir);
		M = (MainPane) stage.getScene().getRoot();
		G = M.G;
		T = M.T;
		// spreadSw drops to false once the cards have fanned out.
		waitFor(() -> !G.spreadSw);
	}

	/** Play, and wait until the cards are dealt. */
	void play() throws Exception {
		clickOn(M.newBtn);
		waitFor(() -> G.game_state == Game.PLAYING);
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, condition);
		// Then lets queued FX events run, so work queued after the condition turned true has run
		// too.
		WaitForAsyncUtils.waitForFxEvents();
	}

	static Card top(List<Card> heap) {
		return heap.get(heap.size() - 1);
	}

	/** A column's top card that is (or is not) marked as playable, or null. */
	Card topCard(boolean moveable) {
		for (ArrayList<Card> col : G.cols)
			if (!col.isEmpty() && top(col).moveable == moveable)
				return top(col);
		return null;
	}

	/** Draws from the bank until a column card fits, then plays it. */
	Card playFittingCard() throws Exception {
		while (topCard(true) == null)
			clickOn(top(G.bank));
		Card card = topCard(true);
		clickOn(card);
		waitFor(() -> top(G.dump) == card);
		return card;
	}

	/** Game's own check for playable cards, on the FX thread. */
	boolean checkForMoves() throws Exception {
		// asyncFx runs the check on the FX thread, where Game's state is changed; get waits for
		// the answer.
		return WaitForAsyncUtils.asyncFx(() -> G.checkForMoves()).get();
	}

	/** Lays one top card in each of the first columns, the bank and the dump with Game's own moves. */
	void lay(int[] tops, int[] bank, int dump) {
		interact(() -> {
			G.bankTimer.stop();
			G.boardInit();
			G.cardsLeft = 0;
			for (int c = 0; c < tops.length; c++) {
				Card card = G.origdeck.get(tops[c]);
				// cardToCol takes the column from card.col, so it is set first.
				card.col = c;
				G.cardToCol(card, false);
			}
			for (int nr : bank)
				G.cardToBank(G.origdeck.get(nr), false);
			G.cardToDump(G.origdeck.get(dump));
		});
	}
}
