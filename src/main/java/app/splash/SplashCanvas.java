/*
 * Shows a first image, then a logo with a progress bar that fills on a timer, and finally hands
 * over to the game canvas. The constructor loads the images on the calling thread before it starts
 * its own thread. That thread's run method does the timing: four seconds on the first image, then
 * one step every half second, with a repaint after each. The first paint also starts the MIDlet's
 * thread, and the static initialized flag stops this from happening again. finishLoading drops the
 * images and asks the MIDlet to show the game canvas.
 */
package app.splash;

import Plane.PlaneMIDlet;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends FullCanvas implements Runnable {
	public int width, height, step, borderColor, fillColor;
	private int segments, red, green, blue, packedColor, barColor, barX, barY;
	private int progress=0;
	private Image logoImage;
	private Image boxImage;
	private Image firstImage;
	private boolean showingFirst=true;
	private boolean ready = true;
	public PlaneMIDlet midlet;
	private Thread loader=null;
	public static boolean initialized = false;
	
	public SplashCanvas(int width, int height, int step, int borderColor, int fillColor, PlaneMIDlet midlet) {
		this.width          = width;
		this.height         = height;
		this.step           = step;
		// Starting at minus step keeps the fill width, step + progress, at zero until run first
		// adds a step.
		this.progress       = (0 - this.step);
		// Zero means use the default colour, here and for fillColor.
		this.borderColor    = (borderColor == 0) ? 0x626466 : borderColor;
		this.fillColor      = (fillColor == 0) ? 0xab9d : fillColor;
		this.midlet         = midlet;
		this.loader       = new Thread(this);
		loadResources();
		this.loader.start();
	}// End SplashCanvas
	
	private void loadResources() {
		try {
			/**
			 * Setup the progress bar....
			 */
			this.segments       = ((width / this.step));
			// Each channel is the gap to 221, 239 and 239, divided by segments. With the default
			// fill 0xab9d, width 100 and step 10, that gives 22, 6 and 8. If step is larger than
			// width, segments is 0 and the division throws. The catch below then leaves all three
			// images null.
			this.red            = ((221 - ((fillColor & 0xFF0000) >> 16)) / this.segments) ;
			this.green          = ((239 - ((fillColor & 0xFF00)   >> 8))  / this.segments) ;
			this.blue           = ((239 - ( fillColor & 0xFF))            / this.segments);
			this.packedColor    = (red << 16) + (green << 8) + blue;
			this.barColor       = this.fillColor;
			this.barX           = (this.getWidth() - width)/2;
			this.barY           = ((this.getHeight()/2) + 30);
			
			/**
			 * Setup the images....
			 */
			this.logoImage      = Image.createImage("/res/logo.png");
			this.boxImage       = Image.createImage("/res/box.png");
			this.firstImage     = Image.createImage("/res/first.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}// End try/catch
	}// End loadResources
	
	protected void paint(Graphics g) {
		if (this.showingFirst) {
			g.drawImage(this.firstImage, this.getWidth()/2, this.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
			if (!initialized) {
				PlaneMIDlet.instance.startThread();
				initialized = true;
			}// End if
		} else if (this.ready && this.boxImage != null && this.logoImage != null) {
			g.setColor(0xffffff);
			g.fillRect(0,0,this.getWidth(), this.getHeight());
			g.drawImage(this.boxImage, 0,0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(this.logoImage, this.getWidth()/2, this.getHeight()/2 + 10, Graphics.VCENTER | Graphics.HCENTER);
			
			g.setColor(this.borderColor);
			g.drawRect(this.barX - 1, this.barY - 1, this.width + 1, this.height + 1);
			g.setColor(this.barColor);
			g.fillRect(this.barX, this.barY, this.step + this.progress , this.height);
		}// End if
	}// End paint
	
	public void finishLoading() {
		this.logoImage  = null;
		this.boxImage   = null;
		this.firstImage = null;
		this.loader  = null;
		PlaneMIDlet.instance.showGameCanvas();
	}// End finishLoading
	
	public void run() {
		try {
			// With width 100 and step 10, progress goes from -10 up to 90 in ten half-second
			// steps. The fill then spans the full 100 pixels before finishLoading runs.
			while (this.progress < this.width - this.step) {
				if (this.showingFirst) {
					Thread.sleep(4000);
					this.showingFirst = false;
				} else {
					this.progress += this.step;
					Thread.sleep(500);
				}// End if
				this.repaint();
			}// End while
			finishLoading();
		} catch (Exception ex) {
			ex.printStackTrace();
		}// End try/catch
	}// End run
}// End SplashCanvas
