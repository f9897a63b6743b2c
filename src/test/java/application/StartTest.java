/*
 * Checks the window right after start. It has the title and default width, and all 52 cards are
 * unturned and spaced 10 apart from spreadX. Only the New button shows, along with text T.get(7)
 * and background 28.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StartTest extends GameDriver {

	@Test
	void startFansTheCardsAndOffersPlay() throws Exception {
		start();
		assertEquals("GolfFX", stage.getTitle());
		assertEquals(MainPane.defW, stage.getScene().getWidth());
		for (int i = 0; i < 52; i++) {
			Card card = G.origdeck.get(i);
			assertFalse(card.turned);
			assertEquals(M.B.spreadX + 10 * i, card.cX, 0.001);
		}
		assertTrue(M.newBtn.isVisible());
		assertFalse(M.quitBtn.isVisible());
		assertFalse(M.navPanel.isVisible());
		assertEquals(T.get(7), M.message.getText());
		assertSame(M.bgList.get(28), M.getBackground().getImages().get(0).getImage());
	}
}
