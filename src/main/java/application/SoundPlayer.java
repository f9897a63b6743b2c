package application;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays the game's sounds, slib + sTypes[type] + ".wav", each in its own thread.
 */
public class SoundPlayer {

	String slib;
	String[] sTypes;

	public SoundPlayer(String slib, String[] sTypes) {
		this.slib = slib;
		this.sTypes = sTypes;
	}

	/**
	 * volume is the gain in dB, kept within what the line allows. With wait the call returns when
	 * the sound has ended.
	 */
	public Thread play(int type, boolean wait, float volume) {
		Thread t = new Thread(() -> {
			try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(slib + sTypes[type] + ".wav"))) {
				SourceDataLine line = AudioSystem.getSourceDataLine(in.getFormat());
				line.open(in.getFormat());
				FloatControl gain = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
				// Clamped because setValue rejects values outside the control's range. E.g. 10 dB
				// on a line allowing 6 plays at 6.
				gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), volume)));
				line.start();
				byte[] buf = new byte[4096];
				int n;
				// read gives -1 at the end of the stream.
				while ((n = in.read(buf)) > 0)
					line.write(buf, 0, n);
				// drain lets the buffered sound finish before the line is closed.
				line.drain();
				line.close();
			} catch (LineUnavailableException | IllegalArgumentException e) {
				System.out.println("No sound device could be opened: " + e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// A daemon, so a playing sound never keeps the program from ending.
		t.setDaemon(true);
		t.start();
		if (wait) {
			try {
				t.join();
			} catch (InterruptedException e) {
			}
		}
		return t;
	}
}
