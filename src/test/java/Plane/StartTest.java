/*
 * Walks the main menu, sound page, help and service pages and the paged text panel, all on the
 * single canvas from Phone.start(). Before every test, the canvas is put back on the main menu
 * with a new cursor, so key presses count from the first item. Tests press raw key codes on the
 * canvas and then read its state or paint it and inspect pixels.
 */
package Plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.screens.MenuCursor;
import app.screens.TextPanel;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	static GameCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Phone.start();
	}

	@Before
	public void menu() {
		// A fresh MenuCursor starts at its first item, so a cursor moved by an earlier test cannot
		// leak into the next.
		canvas.state = canvas.returnState = 0;
		canvas.mainMenu = new MenuCursor(canvas);
	}

	@Test
	public void splashLeadsToTheMenu() {
		assertNull(PlaneMIDlet.instance.trialCanvas);
		// Both hold right after Phone.start(), before any key is pressed.
		assertTrue(GameCanvas.imagesLoaded);
		// The menu's backdrop, /pic/logo.png
		assertEquals(0x102040, Phone.pixel(Phone.paint(canvas), 0, 0));
	}

	@Test
	public void menuSkipsWhatIsNotOffered() {
		// Right from 开始游戏 passes 继续游戏 (no game), 地狱模式 and 天堂模式 (locked) to 排行榜
		canvas.keyPressed(-4);
		canvas.keyPressed(-5);
		assertEquals(canvas.STATE_RANKING, canvas.state);
		// Left from 排行榜 goes back to 开始游戏, right passes the locked 英雄榜 to 声音设置
		menu();
		canvas.state = 0;
		// -4 then -3 must land back on the first item, since -6 then starts a game.
		canvas.keyPressed(-4);
		canvas.keyPressed(-3);
		canvas.keyPressed(-6);
		assertEquals(canvas.STATE_PLAYING, canvas.state);
		menu();
		// The first press stops on 排行榜 and the second skips 英雄榜 to reach 声音设置.
		canvas.keyPressed(-4);
		canvas.keyPressed(-4);
		canvas.keyPressed(-6);
		assertEquals(canvas.STATE_SOUND, canvas.state);
	}

	@Test
	public void soundSettingToggles() {
		canvas.state = canvas.STATE_SOUND;
		Phone.paint(canvas);
		// -6 switches music off, -5 back on, and -7 returns to state 0, releasing soundPage.
		canvas.keyPressed(-6);
		assertFalse(canvas.musicEnabled);
		canvas.keyPressed(-5);
		assertTrue(canvas.musicEnabled);
		canvas.keyPressed(-7);
		assertEquals(0, canvas.state);
		assertNull(canvas.soundPage);
	}

	@Test
	public void helpAndServiceGoBack() {
		canvas.state = canvas.STATE_HELP;
		Phone.paint(canvas);
		// Each page leaves to state 0 and drops textPage, help by -7 and service by -6.
		canvas.keyPressed(-7);
		assertEquals(0, canvas.state);
		assertNull(canvas.textPage);
		canvas.state = canvas.STATE_SERVICE;
		Phone.paint(canvas);
		canvas.keyPressed(-6);
		assertEquals(0, canvas.state);
		assertNull(canvas.textPage);
	}

	@Test
	public void textTurnsPages() {
		// The help text on a panel too short for it
		canvas.state = canvas.STATE_HELP;
		Phone.paint(canvas);
		// Painting help first fills canvas.textPage; a 50-pixel-high panel over that text must
		// split it into pages.
		TextPanel panel = new TextPanel(canvas.textPage.text, canvas.font, canvas.screenWidth, 50, canvas);
		Image first = Image.createImage(canvas.screenWidth, 50);
		Image page = Image.createImage(canvas.screenWidth, 50);
		panel.drawText(first.getGraphics());
		// -2 must change the drawing and -1 must restore the first page pixel for pixel.
		panel.handleKey(-2);
		panel.drawText(page.getGraphics());
		assertFalse(Arrays.equals(rgb(first), rgb(page)));
		panel.handleKey(-1);
		panel.drawText(page.getGraphics());
		assertTrue(Arrays.equals(rgb(first), rgb(page)));
	}

	/**
	 * Reads every pixel row by row, scanlength equal to width, so two drawings compare with
	 * Arrays.equals.
	 */
	static int[] rgb(Image image) {
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}
}
