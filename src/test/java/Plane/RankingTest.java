/*
 * Drives the canvas's two ranking screens and the RankingStore behind them on the one canvas from
 * Phone.start(). Every test shares that canvas, so each sets the state, score and scoreSubmitted
 * it needs before painting. Stores are opened by name and keep their entries across close and
 * reopen, which lets the tests check what was saved.
 */
package Plane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

import splash.RankingStore;

public class RankingTest {
	static GameCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Phone.start();
	}

	@Test
	public void rankingIsDrawnFromItsStore() {
		RankingStore store = new RankingStore("sort");
		store.insert("甲", 300);
		store.close();
		// With scoreSubmitted set, painting shows the list read from the 'sort' store just filled,
		// rather than asking for a name.
		canvas.state = canvas.STATE_RANKING;
		canvas.scoreSubmitted = true;
		Phone.paint(canvas);
		assertEquals("甲", canvas.rankings.names[0]);
		assertEquals(300, canvas.rankings.scores[0]);
		// -6 leaves the list for returnState and drops rankings.
		canvas.keyPressed(-6);
		assertEquals(canvas.returnState, canvas.state);
		assertNull(canvas.rankings);
	}

	@Test
	public void enteredNameIsSavedInItsPlace() throws Exception {
		canvas.state = canvas.STATE_HERO_RANKING;
		canvas.score = 900;
		canvas.scoreSubmitted = false;
		Phone.paint(canvas);
		assertTrue(Phone.shows(PlaneMIDlet.scoreEntryScreen));
		PlaneMIDlet.scoreEntryScreen.setString("英雄");
		// Confirming passes a null Command, so commandAction must accept it; the canvas is then
		// current again.
		PlaneMIDlet.scoreEntryScreen.commandAction(null, PlaneMIDlet.scoreEntryScreen);
		assertTrue(Phone.shows(canvas));
		Phone.display().setCurrent(new Form(""));
		assertTrue(canvas.scoreSubmitted);
		assertEquals("英雄", new RankingStore("hero").names[0]);
		// No field to go back into: the right soft key leads to the menu
		canvas.keyPressed(-7);
		assertEquals(canvas.returnState, canvas.state);
	}

	@Test
	public void insertKeepsTheBestFive() {
		RankingStore store = new RankingStore("edges");
		for (int score = 100; score <= 500; score += 100) {
			// Five inserts of 100 to 500 fill the list; 1000 then lands first and pushes 100 out.
			store.insert("", score);
		}
		store.insert("best", 1000);
		assertEquals("best", store.names[0]);
		assertArrayEquals(new int[] { 1000, 500, 400, 300, 200 }, store.scores);
		// 250 beats only the fifth score, 200, so it takes index 4 and 200 drops out.
		store.insert("fifth", 250);
		assertEquals("fifth", store.names[4]);
		store.close();
		assertArrayEquals(new int[] { 1000, 500, 400, 300, 250 }, new RankingStore("edges").scores);
	}
}
