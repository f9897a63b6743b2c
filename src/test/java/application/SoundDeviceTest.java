package application;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Runs with HOME at src/test/alsa, whose .asoundrc makes ALSA's default device a file. */
class SoundDeviceTest extends GameDriver {

	@Test
	void soundReachesTheDeviceOnlyWhenSwitchedOn() throws Exception {
		Path out = Path.of("target/sound.raw");
		start();
		Files.deleteIfExists(out);
		G.playSound(Game.S_TEST, true);
		// The device file receives only sample data, so its size is the WAV size minus the 44-byte
		// header.
		assertEquals(Files.size(Path.of("res/sounds/T.wav")) - 44, Files.size(out));

		Files.delete(out);
		G.soundsw = false;
		G.playSound(Game.S_TEST, true);
		assertFalse(Files.exists(out));
	}
}
