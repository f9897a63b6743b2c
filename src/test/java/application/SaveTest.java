/*
 * Checks what lasts between runs in the same temp folder: a game saved on exit comes back at the
 * next start, exit asks only during play, settings return from Golf.cfg, and an unreadable saved
 * game gives a fresh deal.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

class SaveTest extends GameDriver {

	/**
	 * Heaps from two runs are compared by card number rather than by object.
	 */
	static List<Integer> nrs(List<Card> heap) {
		List<Integer> l = new ArrayList<>();
		for (Card c : heap)
			l.add(c.nr);
		return l;
	}

	@Test
	void savedGameComesBackAtTheNextStart() throws Exception {
		start();
		play();
		clickOn(top(G.bank));
		Card card = playFittingCard();
		clickOn(top(G.bank));
		clickOn(M.navPanel.backBtn);		// a move taken back is not saved
		int gamenr = G.gamenr, score = G.score;
		List<Integer> bank = nrs(G.bank), dump = nrs(G.dump);
		List<List<Integer>> cols = new ArrayList<>();
		for (ArrayList<Card> col : G.cols)
			cols.add(nrs(col));

		clickOn(M.exitBtn);
		clickOn(T.get(17));		// Yes
		assertFalse(stage.isShowing());
		assertTrue(Files.exists(dir.resolve("Golf.game")));

		start();
		waitFor(() -> G.game_state == Game.PLAYING);
		// Loading the saved game deletes Golf.game.
		assertFalse(Files.exists(dir.resolve("Golf.game")));
		assertEquals(gamenr, G.gamenr);
		assertEquals(score, G.score);
		assertEquals(bank, nrs(G.bank));
		assertEquals(dump, nrs(G.dump));
		for (int c = 0; c < 7; c++)
			assertEquals(cols.get(c), nrs(G.cols.get(c)));
		assertEquals(Integer.toString(gamenr), M.scorePanel.gamenr.getText());
		// A restored game starts with no moves to redo.
		assertFalse(M.navPanel.forwardBtn.isVisible());

		clickOn(M.navPanel.backBtn);
		// The moves before the save come back too: one step back puts the played card on its
		// column again, one card longer than when saved.
		assertEquals(cols.get(card.col).size() + 1, G.cols.get(card.col).size());
		assertEquals(card.nr, top(G.cols.get(card.col)).nr);
	}

	@Test
	void exitAsksOnlyDuringPlay() throws Exception {
		start();
		clickOn(M.exitBtn);
		assertFalse(stage.isShowing());		// no game: it ends at once

		start();
		play();
		// Fires the close request as the window system would, so it reaches Main's handler and the
		// question.
		Platform.runLater(() -> stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST)));
		waitFor(() -> lookup(T.get(19)).tryQuery().isPresent());
		clickOn(T.get(19));		// Cancel
		assertTrue(stage.isShowing());
		assertEquals(Game.PLAYING, G.game_state);

		clickOn(M.exitBtn);
		clickOn(T.get(18));		// No
		assertFalse(stage.isShowing());
		assertFalse(Files.exists(dir.resolve("Golf.game")));
	}

	@Test
	void settingsAreKeptInGolfCfg() throws Exception {
		start();
		G.lang = 1;
		G.jokerSw = true;
		G.wins = 4;
		G.deckName = "deck_02";
		G.bgnr = 3;
		interact(() -> G.endCleanup());		// what the shutdown hook does at exit

		start();
		assertEquals(1, G.lang);
		assertEquals("Kort kvar:", M.scorePanel.lbl1.getText());
		assertTrue(G.jokerSw);
		assertEquals(4, G.wins);
		assertEquals("deck_02", G.deckName);
		assertSame(M.bgList.get(3), M.getBackground().getImages().get(0).getImage());

		// Only three lines: the missing ones fall back to deck_01 and an empty trend, while the
		// record line is still read.
		start("0", "4;1200;3;1;2;1;1", "true");		// an older or cut short file
		assertEquals(3, G.wins);
		assertEquals("deck_01", G.deckName);
		assertEquals("", G.wlTrend);
	}

	@Test
	void aSavedGameThatCannotBeReadGivesANewDeal() throws Exception {
		// A saved game file that Game cannot read.
		Files.write(dir.resolve("Golf.game"), List.of("123", "1100", "60", "0", "16;1;2"));
		start();
		waitFor(() -> G.game_state == Game.PLAYING);
		for (ArrayList<Card> col : G.cols)
			assertEquals(5, col.size());
		assertEquals(16, G.bank.size());
		// A fresh deal starts at move 0.
		assertEquals(0, G.moveNr);
	}
}
