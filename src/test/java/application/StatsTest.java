/*
 * Starts from a stored record and checks that the statistics dialog shows it. Answering No to
 * reset keeps it, while Yes zeroes every counter, the trend string and the trend display.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StatsTest extends GameDriver {

	@Test
	void statisticsShowTheRecordAndResetOnYes() throws Exception {
		start(cfg(0, "1180;1300;3;2;2;1;-1", false, "10110"));
		clickOn(M.statBtn);
		DialogStats d = M.statDlg;
		assertTrue(d.isShowing());
		assertEquals("1180", d.a1Value.getText());
		assertEquals("1300", d.a2Value.getText());
		assertEquals("-1", d.s3Value.getText());
		assertEquals("3", d.h1Value.getText());
		assertEquals("2", d.h2Value.getText());
		// Three wins and two losses give 3 of 5, shown as 60%, and the five trend children match
		// the five characters of "10110".
		assertEquals("60%", d.h3Value.getText());
		assertEquals(5, d.trendPane.getChildren().size());

		clickOn(d.resetBtn);
		clickOn(T.get(18));		// No
		assertEquals("3", d.h1Value.getText());
		assertEquals(3, G.wins);

		clickOn(d.resetBtn);
		clickOn(T.get(17));		// Yes
		assertEquals("0", d.h1Value.getText());
		assertEquals("0%", d.h3Value.getText());
		assertEquals(0, d.trendPane.getChildren().size());
		assertEquals(0, G.highScore + G.wins + G.losses + G.winStreak + G.lossStreak + G.currStreak);
		assertEquals("", G.wlTrend);

		clickOn(d.OKBtn);
		assertFalse(d.isShowing());
	}
}
