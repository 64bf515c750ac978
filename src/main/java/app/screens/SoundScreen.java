/*
 * Shows the music on/off setting and lets the player flip it or leave. The select keys toggle
 * musicEnabled and restart the track in sounds[2]. The right soft key hands control back to
 * returnState.
 */
package app.screens;

import Plane.GameCanvas;

import javax.microedition.lcdui.Graphics;

public class SoundScreen {
		
	private GameCanvas screen = null;
	
	public SoundScreen(GameCanvas screen) {
		this.screen = screen;
	}// End SoundScreen
	
	public void drawSettings(Graphics g) {
		g.setClip(0,0, this.screen.screenWidth, this.screen.screenHeight);
		g.setColor(0x000000);
		g.fillRect(0, 0, this.screen.screenWidth, this.screen.screenHeight);
		g.setFont(this.screen.font);
		
		g.setClip(0,0, this.screen.screenWidth, this.screen.screenHeight);
		g.setColor(this.screen.colorLight);
		g.drawString((this.screen.musicEnabled == true)? "声音 ： 开" : "声音 ： 关", this.screen.screenWidth / 2, 
				this.screen.screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
		g.drawString("更改", 2, this.screen.screenHeight - 5, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("返回", this.screen.screenWidth - 2, this.screen.screenHeight - 5, Graphics.RIGHT | Graphics.BOTTOM);
	}// End drawSettings
	
	public void handleKey(int keyCode) {
		if (keyCode == -6 || keyCode == -5) {
			this.screen.musicEnabled = !this.screen.musicEnabled;
			// Every one of the five tracks is stopped whichever way the flag flips, so turning
			// music off silences them and turning it on starts sounds[2] alone.
			for (int index = 0; index < 5; index++) {
				this.screen.sounds[index].stop();
			}// End for
			if (this.screen.musicEnabled)
				this.screen.sounds[2].play(-1);
		}// End if
		
		if (keyCode == -7) {
			// state is read from this.screen, so it must be set before the reference is cleared.
			this.screen.soundPage = null;
			this.screen.state = this.screen.returnState;
			this.screen = null;
		}// End if
	}// End handleKey
}// End SoundScreen
