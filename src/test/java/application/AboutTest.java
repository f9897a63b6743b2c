/*
 * Opens About, presses its help button and checks that the dialog closes and the help window shows
 * its title and a line of the rules read from res/help.txt.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.control.TextArea;

import org.junit.jupiter.api.Test;

class AboutTest extends GameDriver {

	@Test
	void aboutThenHelpShowsTheRules() throws Exception {
		start();
		clickOn(M.aboutBtn);
		assertTrue(M.aboutDlg.isShowing());
		clickOn(M.aboutDlg.helpBtn);
		assertFalse(M.aboutDlg.isShowing());
		assertTrue(M.help.isShowing());
		assertEquals("GolfFX Help", M.help.getTitle());
		String text = ((TextArea) M.help.getScene().getRoot()).getText();
		assertTrue(text.contains("one above or one below the dump card"));
	}
}
