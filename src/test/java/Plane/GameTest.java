/*
 * Drives the real game in a headless emulator: each test starts a game as the menu does, steps
 * frames by painting the canvas itself and passes key codes straight to the canvas. Things are put
 * on the fighter as raw int[] in the Options layout, so they collide on the next frame. The canvas
 * is shared by all tests, so each one depends on newGame to reset the field, the mode and the
 * cheat.
 */
package Plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.screens.MenuCursor;
import app.screens.Options;
import screens.SoundPlayer;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
	static GameCanvas canvas;
	Options field;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Phone.start();
	}

	@Before
	public void normalGame() {
		newGame(0);
	}

	/** What the menu does for 开始游戏 (0), 地狱模式 (2) and 天堂模式 (3). */
	void newGame(int mode) {
		GameCanvas.cheatEnabled = false;
		canvas.paused = false;
		canvas.returnState = mode;
		canvas.state = canvas.STATE_PLAYING;
		GameCanvas.resetPending = true;
		// This paint is what builds the new field, so playField is read only after it.
		Phone.paint(canvas);
		field = canvas.playField;
	}

	void frames(int count) {
		for (int frame = 0; frame < count; frame++) {
			Phone.paint(canvas);
		}
	}

	/** A thing on the fighter: an enemy bullet of that attribute, or an item of that kind. */
	int[] atFighter(int sprite, int attribute, int value) {
		// Health 1 makes a bullet do 1 damage; placed on the fighter's position it touches on the
		// next frame unless the fighter moves first.
		return new int[] { sprite, 0, field.fighter[Options.X], field.fighter[Options.Y], 0, 0, 1, attribute, 0, value };
	}

	@Test
	public void flyingAndFiringSpendsAmmo() {
		// From the main menu, code -5 starts a game and code -4 moves right: 4 px a frame for
		// three frames gives x + 12, with one volley of one shot at gun level 0. Sixty more frames
		// bring the fighter against the right clamp.
		canvas.state = 0;
		canvas.mainMenu = new MenuCursor(canvas);
		canvas.keyPressed(-5);
		Phone.paint(canvas);
		field = canvas.playField;
		int x = field.fighter[Options.X];
		canvas.keyPressed(-4);
		frames(3);
		assertEquals(x + 12, field.fighter[Options.X]);
		assertEquals(Options.AMMO - 1, field.ammo);
		assertEquals(1, field.shots.size());
		frames(60);
		canvas.keyReleased(-4);
		assertEquals(canvas.screenWidth - canvas.sprites[0].frameWidth, field.fighter[Options.X]);
		// With no ammo the gun stops
		field.ammo = 0;
		field.shots.removeAllElements();
		// Three frames always hold one firing tick, so no shot shows that the empty gun did not
		// fire.
		frames(3);
		assertEquals(0, field.shots.size());
	}

	@Test
	public void bulletOfTheFightersAttributeBecomesAmmo() {
		// The gun is turned off so firing cannot spend ammo and the count shows only the refund;
		// after key 3 the fighter has attribute 1, so the same bullet costs 1 health instead.
		canvas.keyPressed(Canvas.KEY_NUM1);
		field.bullets.addElement(atFighter(18, 0, 0));
		frames(1);
		assertEquals(Options.AMMO + Options.AMMO_PER_BULLET, field.ammo);
		assertEquals(0, field.bullets.size());
		canvas.keyPressed(Canvas.KEY_NUM3);
		field.bullets.addElement(atFighter(18, 0, 0));
		frames(1);
		assertEquals(Options.AMMO + Options.AMMO_PER_BULLET, field.ammo);
		assertEquals(Options.MAX_HEALTH - 1, field.fighter[Options.HP]);
	}

	@Test
	public void superWeaponClearsBulletsAndHitsEnemies() {
		// weak has 5 health and falls to 20 damage for 100 points; strong drops from 30 to 10.
		// TIMER 99 keeps both from firing.
		int[] weak = { 21, 0, 10, 40, 0, 0, 5, 0, 99, 100 }, strong = { 30, 0, 60, 40, 0, 0, 30, 0, 99, 600 };
		field.enemies.addElement(weak);
		field.enemies.addElement(strong);
		field.bullets.addElement(new int[] { 18, 0, 10, 100, 0, 4, 1, 0, 0, 0 });
		canvas.keyPressed(Canvas.KEY_NUM5);
		assertEquals(0, field.bullets.size());
		assertEquals(1, field.enemies.size());
		assertEquals(10, strong[Options.HP]);
		assertEquals(100, canvas.score);
		assertEquals(Options.SUPERS - 1, field.supers);
		field.supers = 0;
		canvas.keyPressed(-5);
		assertEquals(10, strong[Options.HP]);
	}

	@Test
	public void bossesEndTheStagesAndTheSecondUnlocks() {
		canvas.hiddenModesUnlocked = false;
		// One short of BOSS_DISTANCE, so the next frame brings the boss; health 1 lets one super
		// destroy it.
		field.distance = Options.BOSS_DISTANCE - 1;
		frames(1);
		field.boss[Options.HP] = 1;
		canvas.keyPressed(Canvas.KEY_NUM5);
		assertEquals(1, Options.stage);
		assertNull(field.boss);
		field.distance = Options.BOSS_DISTANCE - 1;
		frames(1);
		// Slot 3 is the second stage's boss for attribute 0.
		assertEquals(3, field.boss[Options.SPRITE]);
		field.boss[Options.HP] = 1;
		canvas.keyPressed(Canvas.KEY_NUM5);
		assertTrue(canvas.hiddenModesUnlocked);
		frames(Options.END_FRAMES);
		assertEquals(canvas.STATE_RANKING, canvas.state);
		assertNull(canvas.playField);
		// Unlocked across a restart: a new canvas reads plane_data
		assertTrue(new GameCanvas(PlaneMIDlet.instance).hiddenModesUnlocked);
	}

	@Test
	public void lastLifeLeadsToTheRankingAndTheFieldGoesOn() {
		// One life and 1 health, so a bullet of the other attribute ends the game: one frame for
		// the hit, then END_FRAMES for the countdown.
		field.lives = 1;
		field.fighter[Options.HP] = 1;
		field.bullets.addElement(atFighter(18, 1, 0));
		frames(1 + Options.END_FRAMES);
		assertEquals(canvas.STATE_RANKING, canvas.state);
		Phone.paint(canvas);
		// With the score marked as submitted, code -7 leaves the ranking for STATE_CONTINUE_GAME,
		// and the next frame gives the same field fresh lives and a zero score.
		canvas.scoreSubmitted = true;
		canvas.keyPressed(-7);
		assertEquals(canvas.STATE_CONTINUE_GAME, canvas.state);
		frames(1);
		assertSame(field, canvas.playField);
		assertEquals(Options.LIVES, field.lives);
		assertEquals(0, canvas.score);
		// After hell or heaven mode, the hero ranking
		newGame(2);
		field.lives = 1;
		field.fighter[Options.HP] = 1;
		field.bullets.addElement(atFighter(18, 1, 0));
		frames(1 + Options.END_FRAMES);
		assertEquals(canvas.STATE_HERO_RANKING, canvas.state);
	}

	@Test
	public void menuAndContinueKeepTheField() {
		frames(5);
		canvas.keyPressed(-6);
		// Code -6 leads to state 0; from the menu, -4 then -5 lead to STATE_CONTINUE_GAME.
		assertEquals(0, canvas.state);
		Phone.paint(canvas);
		canvas.keyPressed(-4);
		canvas.keyPressed(-5);
		assertEquals(canvas.STATE_CONTINUE_GAME, canvas.state);
		frames(1);
		assertSame(field, canvas.playField);
	}

	@Test
	public void shotsWearEnemiesDown() {
		// The enemy sits right above the fighter with 2 health and a TIMER too long to fire; six
		// frames bring the first hit, three more the second and the kill.
		int[] enemy = { 21, 0, field.fighter[Options.X], 120, 0, 0, 2, 0, 999, 100 };
		field.enemies.addElement(enemy);
		frames(6);
		assertEquals(1, enemy[Options.HP]);
		frames(3);
		assertEquals(0, field.enemies.size());
		assertNotNull(field.blasts.firstElement());
		assertEquals(100, canvas.score);
	}

	@Test
	public void itemsUpgradeTheGunTwiceAtMost() {
		for (int kind = 0; kind < 5; kind++) {
			// Kinds 0 to 2 give three gun items of VALUE 0, kind 3 a super and kind 4 a life, so
			// one upgrade goes unused.
			field.items.addElement(atFighter(kind < 2 ? 6 : 32, 0, Math.max(0, kind - 2)));
		}
		frames(1);
		assertEquals(2, field.gunLevel);
		assertEquals(Options.SUPERS + 1, field.supers);
		assertEquals(Options.LIVES + 1, field.lives);
		field.shots.removeAllElements();
		frames(3);
		// At level 2 a volley is five shots: the centre, the two pods and the spreading pair.
		assertEquals(5, field.shots.size());
	}

	@Test
	public void pauseStopsTheFieldAndTheCheatSavesTheFighter() {
		// Code -7 pauses, so six frames spend no ammo; four stars and a pound while paused turn
		// the cheat on, and -7 again resumes and clears the message.
		canvas.keyPressed(-7);
		int ammo = field.ammo;
		frames(6);
		assertEquals(ammo, field.ammo);
		assertEquals("游戏暂停", field.message.toString());
		int[] code = { Canvas.KEY_STAR, Canvas.KEY_STAR, Canvas.KEY_STAR, Canvas.KEY_STAR, Canvas.KEY_POUND };
		for (int index = 0; index < code.length; index++) {
			canvas.keyPressed(code[index]);
		}
		canvas.keyPressed(-7);
		assertNull(field.message);
		assertTrue(GameCanvas.cheatEnabled);
		field.bullets.addElement(atFighter(18, 1, 0));
		frames(1);
		assertEquals(Options.MAX_HEALTH, field.fighter[Options.HP]);
	}

	@Test
	public void pauseInTheSecondStagePausesItsTrack() {
		final boolean[] paused = new boolean[1];
		SoundPlayer track = canvas.sounds[1];
		canvas.sounds[1] = new SoundPlayer("/sound/MissionII.mid") {
			public void pause() {
				paused[0] = true;
			}
		};
		Options.stage = 1;
		canvas.keyPressed(-7);
		canvas.sounds[1] = track;
		assertTrue(paused[0]);
	}

	@Test
	public void hellFiresTwiceAsOftenAndHeavenKeepsItsAmmo() {
		// TIMER 1 makes the enemy fire on the first frame and reload to fireInterval: 40 normally
		// and 20 after newGame(2). After newGame(3) six frames of firing spend no ammo.
		int[] enemy = { 21, 0, 0, 40, 0, 0, 5, 0, 1, 100 };
		field.enemies.addElement(enemy);
		frames(1);
		assertEquals(40, enemy[Options.TIMER]);
		newGame(2);
		enemy[Options.TIMER] = 1;
		field.enemies.addElement(enemy);
		frames(1);
		assertEquals(20, enemy[Options.TIMER]);
		newGame(3);
		frames(6);
		assertEquals(Options.AMMO, field.ammo);
	}
}
