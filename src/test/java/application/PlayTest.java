/*
 * Drives games through the GUI to check the deal, moves to the dump, the navigator, the joker,
 * quitting, the ace and king rule and how wins and losses are counted. Several tests swap the deal
 * for a tiny layout from lay so the fitting cards are known, then run Game's own move check.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class PlayTest extends GameDriver {

	// card numbers: suit index * 13 + value - 1, hearts first, then spades
	static final int H01 = 0, H13 = 12, S05 = 17, S06 = 18, S07 = 19, S08 = 20, S10 = 22, S13 = 25;

	@Test
	void playDealsSevenColumnsOfFive() throws Exception {
		start();
		play();
		for (ArrayList<Card> col : G.cols) {
			// 35 in the columns, 16 in the bank and 1 on the dump make up all 52 cards.
			assertEquals(5, col.size());
			assertTrue(top(col).turned);
		}
		assertEquals(1, G.dump.size());
		assertEquals(16, G.bank.size());
		assertEquals(-2, G.markNr);
		assertFalse(M.newBtn.isVisible());
		assertTrue(M.quitBtn.isVisible());
		assertTrue(M.navPanel.isVisible());
		assertEquals("35", M.scorePanel.cleft.getText());
		assertEquals("16", M.scorePanel.inbank.getText());
	}

	@Test
	void cardsGoToTheDumpOneAboveOrBelow() throws Exception {
		start();
		play();
		Card drawn = top(G.bank);
		clickOn(drawn);
		assertSame(drawn, top(G.dump));
		assertEquals("15", M.scorePanel.inbank.getText());

		Card card = playFittingCard();
		// The card under the played one is the card drawn before; their values must differ by one.
		assertEquals(1, Math.abs(card.value - G.origdeck.get(G.dump.get(G.dump.size() - 2).nr).value));
		assertEquals(34, G.cardsLeft);
		assertEquals("34", M.scorePanel.cleft.getText());
		assertEquals(Integer.toString(G.score), M.scorePanel.score.getText());

		Card stays = topCard(false);
		if (stays != null) {
			// A top card left unmarked must not fit the dump, and clicking it must leave it in its
			// column.
			assertNotEquals(1, Math.abs(stays.value - G.dumpVal));
			clickOn(stays);
			assertSame(stays, top(G.cols.get(stays.col)));
		}
	}

	@Test
	void navigatorTakesMovesBackAndForth() throws Exception {
		start();
		play();
		Card card = playFittingCard();
		int moves = G.moveNr;
		interact(G.eTimer::stop);		// the score must not tick between the undo and the check
		clickOn(M.navPanel.backBtn);
		assertSame(card, top(G.cols.get(card.col)));
		assertEquals(moves - 1, G.moveNr);
		int inCols = G.cols.stream().mapToInt(ArrayList::size).sum();
		assertEquals(Integer.toString(inCols), M.scorePanel.cleft.getText());
		// Every card outside the columns earns 10, so with 35 still in the columns that term is
		// 170.
		assertEquals(Integer.toString(G.startScore + (52 - inCols) * 10 - G.elapsedTime / 3),
				M.scorePanel.score.getText());
		clickOn(M.navPanel.forwardBtn);
		assertSame(card, top(G.dump));

		clickOn(M.navPanel.markBtn);
		clickOn(M.navPanel.backBtn);
		clickOn(M.navPanel.gomarkBtn);
		assertEquals(moves, G.moveNr);
		assertSame(card, top(G.dump));

		clickOn(M.navPanel.resetBtn);
		// Reset goes back before the first move with all columns full again; Resume then replays
		// up to the latest move.
		assertEquals(-1, G.moveNr);
		for (ArrayList<Card> col : G.cols)
			assertEquals(5, col.size());
		clickOn(M.navPanel.resumeBtn);
		assertSame(card, top(G.dump));

		clickOn(M.navPanel.backBtn);
		clickOn(card);		// a new move drops the one that Forward would make again
		waitFor(() -> top(G.dump) == card);
		assertFalse(M.navPanel.forwardBtn.isVisible());
		assertFalse(M.navPanel.resumeBtn.isVisible());
	}

	@Test
	void jokerLetsAnyColumnCardGo() throws Exception {
		start(cfg(0, "0;0;0;0;0;0;0", true, ""));
		play();
		assertTrue(M.B.joker.isVisible());
		// Column 0 ends in the 5, the bank holds the 10 and the king of hearts is on the dump, so
		// nothing fits until the joker.
		lay(new int[] {S05}, new int[] {S10}, H13);
		Card card = G.origdeck.get(S05);
		checkForMoves();
		assertFalse(card.moveable);
		clickOn(M.B.joker);
		assertTrue(G.jokerOn);
		assertTrue(card.moveable);
		clickOn(G.origdeck.get(S10));
		assertEquals(1, G.bank.size());		// no drawing while the joker lies on the dump
		clickOn(card);
		waitFor(() -> top(G.dump) == card);
		assertFalse(G.jokerOn);
		assertFalse(M.B.joker.isVisible());
	}

	@Test
	void quitCountsALossAndFansTheCards() throws Exception {
		start();
		play();
		clickOn(M.quitBtn);
		assertEquals(Game.QUIT, G.game_state);
		assertEquals(1, G.losses);
		assertEquals("0", G.wlTrend);
		assertFalse(M.navPanel.isVisible());
		assertFalse(M.quitBtn.isVisible());
		waitFor(() -> M.newBtn.isVisible());
		assertEquals(T.get(7), M.message.getText());
		// The expected x puts card 51 at 510 past spreadX, 10 per card of the fan.
		assertEquals(M.B.spreadX + 10 * 51, G.origdeck.get(51).cX, 0.001);
	}

	@Test
	void aceAndKingJoinOnlyWithAceAs14() throws Exception {
		start();
		lay(new int[] {H01, S05}, new int[] {S10}, H13);
		checkForMoves();
		assertFalse(G.origdeck.get(H01).moveable);
		// With the switch on, the ace counts as 14 and fits on the king, while the 5 still does
		// not.
		G.fteenSw = true;
		checkForMoves();
		assertTrue(G.origdeck.get(H01).moveable);
		assertFalse(G.origdeck.get(S05).moveable);
		// The switch stays on, so a king also fits on an ace.
		lay(new int[] {S13}, new int[] {S10}, H01);
		checkForMoves();
		assertTrue(G.origdeck.get(S13).moveable);
	}

	@Test
	void aCardCoveredAgainByUndoCannotBePlayed() throws Exception {
		start();
		play();
		lay(new int[] {S08}, new int[] {S10}, S06);
		Card top = G.origdeck.get(S07), under = G.origdeck.get(S08);
		top.col = 0;
		// The 7 goes on the 8 in column 0, so with the 6 on the dump only the 7 fits at first.
		interact(() -> G.cardToCol(top, false));
		checkForMoves();
		clickOn(top);
		waitFor(() -> top(G.dump) == top);
		assertTrue(under.moveable);		// 8 on 7
		clickOn(M.navPanel.backBtn);
		assertSame(top, top(G.cols.get(0)));
		// Taking the move back covers the 8 again, and it must lose its mark.
		assertFalse(under.moveable);
	}

	@Test
	void lossOnlyWhenTheBankIsEmptyAndNothingFits() throws Exception {
		start();
		play();
		lay(new int[] {S05}, new int[] {S10}, H13);
		assertTrue(checkForMoves());		// the bank can still be drawn
		lay(new int[] {S05}, new int[] {}, S06);
		assertTrue(checkForMoves());		// a card fits
		lay(new int[] {S05}, new int[] {}, H13);
		G.jokerOn = true;
		assertTrue(checkForMoves());		// the joker lets it go
		G.jokerOn = false;
		// Empty bank, no fitting card and no joker: the check reports no move and the game ends as
		// a loss.
		assertFalse(checkForMoves());
		waitFor(() -> M.newBtn.isVisible());
		assertEquals(Game.GAMEOVER, G.game_state);
		assertEquals(T.get(9), M.message.getText());
		assertEquals(1, G.losses);
		assertEquals(-1, G.currStreak);
		assertFalse(M.navPanel.isVisible());
		assertFalse(M.quitBtn.isVisible());
	}

	@Test
	void winIsRecordedOnceWithANewHighScore() throws Exception {
		start();
		play();
		G.highScore = 1;
		// No column cards left means the game is won; a high score of 1 lets any larger score
		// count as new.
		lay(new int[] {}, new int[] {S10}, H13);
		checkForMoves();
		waitFor(() -> M.newBtn.isVisible());
		assertEquals(T.get(8) + T.get(57), M.message.getText());
		// The pause gives a second recording time to show up before the counts are checked.
		sleep(500);
		assertEquals(1, G.wins);
		assertEquals("1", G.wlTrend);
		assertEquals(G.score, G.highScore);
	}
}
