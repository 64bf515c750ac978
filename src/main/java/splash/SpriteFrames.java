/*
 * Describes a grid of equal frames inside one image, starting at (x, y) with columns frames to a
 * row, and draws one frame by cutting its region with drawRegion. Frame n sits at column n %
 * columns and row n / columns: with 3 columns, frame 4 is column 1 of row 1.
 */
package splash;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Frames cut from one image. Frames run left to right, then top to bottom, so a horizontal strip
 * and a vertical one are both numbered from 0.
 */
public class SpriteFrames {
	private Image image;
	private int x, y, columns;
	public int frameWidth, frameHeight;

	public static SpriteFrames createFrames(Image image, int x, int y, int width, int height, int frameWidth, int frameHeight) {
		SpriteFrames frames = new SpriteFrames();
		frames.image       = image;
		frames.x           = x;
		frames.y           = y;
		// Width left over after the whole frames is ignored.
		frames.columns     = width / frameWidth;
		frames.frameWidth  = frameWidth;
		frames.frameHeight = frameHeight;
		return frames;
	}// End createFrames

	/**
	 * The whole image as one frame.
	 */
	public static SpriteFrames load(String path) throws IOException {
		Image image = Image.createImage(path);
		return createFrames(image, 0, 0, image.getWidth(), image.getHeight(), image.getWidth(), image.getHeight());
	}// End load

	public void drawFrame(Graphics g, int frame, int x, int y, int anchor) {
		g.drawRegion(this.image, this.x + (frame % this.columns) * this.frameWidth, this.y + (frame / this.columns) * this.frameHeight,
				this.frameWidth, this.frameHeight, Sprite.TRANS_NONE, x, y, anchor);
	}// End drawFrame

	/**
	 * drawFrame must not be called after this, as there is no image left to cut from.
	 */
	public void release() {
		this.image = null;
	}// End release
}// End SpriteFrames
