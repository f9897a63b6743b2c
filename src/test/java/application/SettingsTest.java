/*
 * Drives the settings dialog by clicks. Choosing a language with OK applies it to labels and
 * images, while Cancel keeps the earlier choice. The deck, back and background pickers each update
 * the stored name or index, the cards on the table and the dialog's own preview.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.Node;

import org.junit.jupiter.api.Test;

class SettingsTest extends GameDriver {

	@Test
	void languageChangesOnOkAndNotOnCancel() throws Exception {
		start();
		clickOn(M.settingsBtn);
		DialogSettings d = M.settingsDlg;
		// Confirming d.radios must set G.lang to 1, whose texts are the Swedish ones checked
		// below.
		clickOn(d.radios);
		clickOn(d.OKBtn);
		assertFalse(d.isShowing());
		assertEquals(1, G.lang);
		assertEquals("Kort kvar:", M.scorePanel.lbl1.getText());
		assertSame(M.quitImg[1], M.quitBtn.getImage());

		clickOn(M.settingsBtn);
		clickOn(d.radioe);
		// The caption already reads English after clicking d.radioe, so the dialog relabels at
		// once, yet Cancel must restore language 1.
		assertEquals("Cancel", d.cancelBtn.getText());
		clickOn(d.cancelBtn);
		assertEquals(1, G.lang);
		assertEquals("Avbryt", T.get(19));
		assertEquals("Kort kvar:", M.scorePanel.lbl1.getText());
	}

	@Test
	void choosersChangeDeckBackAndBackground() throws Exception {
		start();
		// play() deals first, so the dump and the bank hold cards whose images can be checked.
		play();
		clickOn(M.settingsBtn);
		DialogSettings d = M.settingsDlg;

		clickOn(d.deckImg);
		clickOn("#deck_02");
		assertFalse(d.deckDlg.isShowing());
		assertEquals("deck_02", G.deckName);
		assertTrue(top(G.dump).getImage().getUrl().contains("deck_02"));
		assertSame(G.origdeck.get(24).icon, d.deckImg.getImage());

		clickOn(d.backImg);
		clickOn("#B01");
		assertEquals("B01", G.backName);
		assertTrue(top(G.bank).getImage().getUrl().endsWith("B01.png"));
		assertSame(G.backside, d.backImg.getImage());

		clickOn(d.bgImg);
		// A predicate lookup is used because an id that starts with a digit is not a valid CSS id
		// selector.
		Node tile = from(d.bgDlg.pane).lookup((Node n) -> "3".equals(n.getId())).query();
		clickOn(tile);
		assertEquals(3, G.bgnr);
		assertSame(M.bgList.get(3), M.getBackground().getImages().get(0).getImage());
		assertSame(M.bgList.get(3), d.bgImg.getImage());
		clickOn(d.bgDlg.closeButton);
		assertFalse(d.bgDlg.isShowing());
	}
}
