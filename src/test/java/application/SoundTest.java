/*
 * Checks that without a sound device the sound thread ends and a bank click still reaches the
 * dump.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SoundTest extends GameDriver {

	@Test
	void gameGoesOnWithoutASoundDevice() throws Exception {
		start();
		play();
		G.playSound(Game.S_TEST, true);
		assertFalse(G.sthread.isAlive());
		clickOn(top(G.bank));
		assertEquals(2, G.dump.size());
	}
}
