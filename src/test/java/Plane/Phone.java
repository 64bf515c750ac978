/*
 * Runs the MIDlet in MicroEmulator's headless mode and polls every 100 ms, for at most 30 s, until
 * the game canvas is current. It then makes a plain Form current, so the canvas is off screen and
 * only the tests' paint calls drive it. paint renders one frame into an off-screen image of the
 * screen's size, and pixel reads one colour from such an image.
 */
package Plane;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts Plane.PlaneMIDlet in MicroEmulator with no window, as the phone does, and lets a test
 * paint the game canvas itself.
 */
class Phone {
	static void launch() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "Plane.PlaneMIDlet" });
	}

	/** Waits out the splash; then the canvas is painted only by the test. */
	static GameCanvas start() throws Exception {
		launch();
		for (int wait = 0; PlaneMIDlet.instance == null || PlaneMIDlet.gameCanvas == null
				|| display().getCurrent() != PlaneMIDlet.gameCanvas; wait++) {
			if (wait == 300) throw new AssertionError("the game canvas never showed");
			Thread.sleep(100);
		}
		Form form = new Form("");
		display().setCurrent(form);
		shows(form);
		return PlaneMIDlet.gameCanvas;
	}

	/** Display.setCurrent takes effect on the phone's own thread. */
	static boolean shows(Displayable displayable) throws InterruptedException {
		// Waits at most 5 s; the caller gets false if the displayable never became current.
		for (int wait = 0; wait < 50 && display().getCurrent() != displayable; wait++) {
			Thread.sleep(100);
		}
		return display().getCurrent() == displayable;
	}

	static Display display() {
		return Display.getDisplay(PlaneMIDlet.instance);
	}

	/** One frame of the canvas, as the phone would paint it. */
	static Image paint(GameCanvas canvas) {
		Image image = Image.createImage(canvas.screenWidth, canvas.screenHeight);
		canvas.paint(image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte of the ARGB value.
		return rgb[0] & 0xffffff;
	}
}
