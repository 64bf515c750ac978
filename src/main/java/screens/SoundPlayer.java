/*
 * Wraps one MMAPI Player made from a MIDI resource on the class path and realized at once. Every
 * call swallows its exceptions, so a sound that failed to load, whose player stays null, is simply
 * silent; stop rewinds to the start, while pause keeps the position.
 */
package screens;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One MIDI resource, played through MMAPI. Where the phone has no sound, every call does nothing.
 */
public class SoundPlayer {
	private Player player = null;

	public SoundPlayer(String path) {
		try {
			this.player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
			this.player.realize();
		} catch (Exception ex) {
			ex.printStackTrace();
		}// End try/catch
	}// End SoundPlayer

	/**
	 * Starts the sound; loopCount -1 plays it for ever.
	 */
	public void play(int loopCount) {
		try {
			// Starting only when it is not already STARTED keeps a running track from restarting
			// when play is called again.
			if (this.player.getState() != Player.STARTED) {
				this.player.setLoopCount(loopCount);
				this.player.start();
			}// End if
		} catch (Exception ex) {
		}// End try/catch
	}// End play

	/**
	 * Stops the sound and rewinds it.
	 */
	public void stop() {
		try {
			this.player.stop();
			this.player.setMediaTime(0);
		} catch (Exception ex) {
		}// End try/catch
	}// End stop

	/**
	 * Stops the sound where it is; play goes on from there.
	 */
	public void pause() {
		try {
			this.player.stop();
		} catch (Exception ex) {
		}// End try/catch
	}// End pause
}// End SoundPlayer
