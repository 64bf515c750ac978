package app.screens;

import Plane.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Main-menu selector. Left and right cycle through screen.menuItems, skipping unavailable items,
 * and the select keys change screen.state.
 */
public class MenuCursor {
	private GameCanvas screen = null;
	private int minIndex = 0; 
		
	private int selected; 
		
	private int direction = 0;
	private int tick = 0;

	private int leftX = 0 , rightX= 0;
	private StringBuffer label;

	public MenuCursor(GameCanvas screen) {
		this.screen = screen;
		this.minIndex = 0;
		this.selected = 0;
		// After a submitted score with a live play field, start on item 1, the item that enters
		// state 1.
		if (this.screen.scoreSubmitted == true && this.screen.playField != null) {
			this.selected = 1;    
		}// End if
		this.label    = new StringBuffer(this.screen.menuItems[this.selected]);
		// The arrows sit three double-width characters either side of centre. handleKey and
		// animate reset them to these same positions.
		this.leftX    = (screen.screenWidth - (screen.doubleCharWidth*6))/2;
		this.rightX   = (screen.screenWidth + (screen.doubleCharWidth*6))/2;
	}// End MenuCursor
	
	public void draw(Graphics g) {
		g.drawImage(this.screen.logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		this.animate(g);
		// The clip stays set after draw returns, so labels wider than eight double-width
		// characters are cut.
		g.setClip((screen.screenWidth - (screen.doubleCharWidth*8))/2, screen.screenHeight - (screen.screenHeight/5), 
				screen.doubleCharWidth * 8, 20);
		g.setColor(this.screen.colorRed);
		g.setFont(this.screen.font);
		g.drawString(this.label.toString(), (screen.screenWidth - (screen.doubleCharWidth*3))/2, screen.screenHeight- (screen.screenHeight/5), Graphics.TOP | Graphics.LEFT);
	}// End draw
	
	public void handleKey(int keyCode) {
		this.direction  = 0 ;
		this.tick       = 0;
		this.leftX      = (this.screen.screenWidth - (this.screen.doubleCharWidth*6))/2;
		this.rightX     = (this.screen.screenWidth + (this.screen.doubleCharWidth*6))/2;
		
		// Left arrow: previous menu item
		if (keyCode == -3) {
			// The skip checks run in order, so one press can pass several items. With the hidden
			// modes locked and no play field, moving left from 4 goes to 3, then 1, then 0.
			if (this.selected > this.minIndex) 
				this.selected--;
			else
				this.selected = this.screen.menuItems.length-1;
			
			if (!this.screen.hiddenModesUnlocked
				&& this.selected == 3) {
				this.selected-=2;
			}// End if
			
			if (!this.screen.hiddenModesUnlocked
				&& this.selected == 5) {
				this.selected--;
			}							
			
			if (this.screen.playField == null 
					&& this.selected == 1){
				this.selected--;
			}// End if
			this.direction = -1;
		}// End if
		
		// Right arrow: next menu item
		if (keyCode == -4) {
			if (this.selected < this.screen.menuItems.length-1)
				this.selected++;
			else
				this.selected = minIndex;
			
			// The same skips, mirrored. With no play field and the hidden modes locked, moving right
			// from 0 goes to 1, then 2, then 4.
			if (this.screen.playField == null 
					&& this.selected == 1){
				this.selected++;
			}// End if
			
			if (!this.screen.hiddenModesUnlocked
					&& this.selected == 2) {
					this.selected+=2;
			}// End if
			
			if (!this.screen.hiddenModesUnlocked
				&& this.selected == 5) {
				this.selected++;
			}
			this.direction = 1;
		}// End if

		// Left soft key or centre key: choose the selected item
		if (keyCode == -6 || keyCode == -5) {
			// Items 0, 2 and 3 go through STATE_PLAYING and keep the item in returnState, which the
			// closing screens restore.
			if (this.selected == 0 || this.selected == 2 || this.selected == 3) {
				this.screen.returnState = this.selected; 
				this.screen.state = this.screen.STATE_PLAYING;
				GameCanvas.cheatEnabled = false;
				GameCanvas.resetPending = true;
				if (this.screen.musicEnabled) {
					for (int index = 0; index < 5; index++) {
						// Slots may be null here, but the track slot played below (0 or 1) must be
						// non-null.
						if (this.screen.sounds[index] != null) {
							this.screen.sounds[index].stop();
						}//End if
					}// End for
					
					if (Options.stage == 0) {
						this.screen.sounds[0].play(-1);
					} else {
						this.screen.sounds[1].play(-1);
					}// End if
				}// End if
				this.release();
				return;
			}// End if
			
			// Stops every sound except the track about to play.
			if (this.selected == 1) {
				this.screen.scoreSubmitted = false;
				if (this.screen.musicEnabled) {
					if (Options.stage == 0) {
						for (int index = 0; index < 5; index++) {
							if (index != 0 && this.screen.sounds[index] != null) {
								this.screen.sounds[index].stop();
							}// End if
						}// End for
						this.screen.sounds[0].play(-1);
					} else {
						for (int index = 0; index < 5; index++) {
							if (index != 1 && this.screen.sounds[index] != null) {
								this.screen.sounds[index].stop();
							}// End if
						}// End for
						this.screen.sounds[1].play(-1);
					}// End if
				}// End if
			}// End if
			
			this.screen.state = this.selected;
			this.release();
			return;
		}// End if
		
		// Right soft key: back to the running game
		if (keyCode == -7 && this.screen.scoreSubmitted) {
			this.screen.scoreSubmitted = false;
			this.screen.state = this.screen.STATE_CONTINUE_GAME;
			if (this.screen.musicEnabled) {
				for (int index = 0; index < 5; index++) {
					if (this.screen.sounds[index] != null) {
						this.screen.sounds[index].stop();
					}// End if
				}// End for
				
				if (Options.stage == 0) {
					this.screen.sounds[0].play(-1);
				} else {
					this.screen.sounds[1].play(-1);
				}// End if
			}// End if
			this.release();
			return;
		}// End if
		// Reached only when no item was chosen. After release, screen is null and this line would
		// throw, so every release above must return first.
		this.label = new StringBuffer(this.screen.menuItems[this.selected]);
	}// End handleKey
	
	private void animate(Graphics g) {
		if (this.direction > 0) {
			// Ticks 0 to 5 nudge the arrow 1 px outward per frame, 6 px in all. Later frames snap
			// it back.
			if (this.tick++ <= 5) {
				this.rightX+=this.direction;
			} else {
				this.rightX = (screen.screenWidth + (screen.doubleCharWidth*6))/2;
			}// End if
		}// End if
		
		if (this.direction < 0) {
			if (this.tick++ <= 5) {
				this.leftX+=this.direction;
			} else {
				this.leftX = (screen.screenWidth - (screen.doubleCharWidth*6))/2;
			}// End if
		}// End if
		
		this.screen.arrowSprite.drawFrame(g, 0, this.leftX, screen.screenHeight - 
				(screen.screenHeight/5), Graphics.TOP | Graphics.LEFT);

		this.screen.arrowSprite.drawFrame(g, 1, this.rightX, screen.screenHeight - 
				(screen.screenHeight/5), Graphics.TOP | Graphics.LEFT);		
	}// End animate
	
	/**
	 * Detaches from the canvas. Any later draw or handleKey on this object throws
	 * NullPointerException.
	 */
	public void release() {
		this.label      = null;
		this.screen.mainMenu = null;
		this.screen     = null;
		Runtime.getRuntime().gc();
		Thread.yield();
	}// End release
}// End MenuCursor
