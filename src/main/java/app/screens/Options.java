/*
 * Runs one game of the shooter: update moves the fighter from the canvas's direction flags, spawns
 * enemies and then a boss, moves every list and settles collisions, and render draws the result
 * with the HUD. handleKey may change the same lists, fighter and boss between two frames. Only
 * damage and hurt end a stage, a life or the game, and they end the game by setting endTimer,
 * which update counts down before it hands the canvas to a ranking state. stage is static and
 * shared by every field.
 */
package app.screens;

import Plane.GameCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import splash.SpriteFrames;

/**
 * The play field: the fighter, the enemies and bosses of two stages, their bullets, items and the
 * HUD. GameCanvas calls update and render once a frame, so all time here counts in frames. Each
 * thing on the field is an int[] read through the indexes below; its SPRITE is a slot of
 * canvas.sprites, already the "-b" slot for the second attribute.
 */
public class Options {
	/**
	 * Every thing's int[] lists its ten values in this order: sprite slot, frame, position,
	 * velocity, health (for a shot or bullet, the damage it does), attribute 0 or 1, a timer and
	 * the score or item kind.
	 */
	public static final int SPRITE = 0, FRAME = 1, X = 2, Y = 3, DX = 4, DY = 5, HP = 6, ATTR = 7, TIMER = 8, VALUE = 9;

	/**
	 * A bullet of the fighter's own attribute refunds AMMO_PER_BULLET, and the super weapon takes
	 * SUPER_DAMAGE off every enemy and the boss.
	 */
	public static final int MAX_HEALTH = 10, LIVES = 3, AMMO = 300, SUPERS = 3, AMMO_PER_BULLET = 5, SUPER_DAMAGE = 20;
	// Frames of a stage before its boss comes, and from the last life or the last boss to the ranking
	public static final int BOSS_DISTANCE = 600, END_FRAMES = 60;
	// Five planes, three tanks, two ships
	private static final int[] ENEMY_HEALTH = { 1, 1, 2, 2, 3, 4, 4, 5, 6, 8 };
	/**
	 * Indexed by stage; render's boss bar divides by this, so each entry must stay above zero.
	 */
	private static final int[] BOSS_HEALTH = { 60, 100 };
	private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
	private static final int CENTRE = Graphics.HCENTER | Graphics.VCENTER;

	// 0: the first stage, else the second
	public static int stage = 0;
	/**
	 * One generator for every field: spawn kind, attribute, position, drift, first firing delay
	 * and item drops.
	 */
	private static Random random = new Random();

	/**
	 * Nothing in this class sets it; render draws it a third of the way down whenever it is not
	 * null.
	 */
	public StringBuffer message = null;
	public int[] fighter;
	/**
	 * Null until distance reaches BOSS_DISTANCE and again once the boss is destroyed; while a boss
	 * is set, no enemies spawn and distance stops counting.
	 */
	public int[] boss = null;
	public Vector enemies = new Vector(), shots = new Vector(), bullets = new Vector(), items = new Vector(), blasts = new Vector();
	public boolean gunOn = true;
	/**
	 * gunLevel runs from 0 to 2 and picks both the centre shot's frame and the extra pairs;
	 * distance is reset to 0 when a boss dies.
	 */
	public int gunLevel = 0, ammo = AMMO, supers = SUPERS, lives = LIVES, distance = 0;
	private GameCanvas canvas;
	/**
	 * hell and heaven are fixed from the menu state at creation; cleared stays true once the
	 * second boss falls; firing keeps whether this frame fired, for render's muzzle flash.
	 */
	private boolean hell, heaven, cleared = false, firing = false;
	/**
	 * tick times firing, the boss's attribute swaps and animation; superTimer counts the super
	 * weapon's 14 frames down; while endTimer is above zero, update does nothing else.
	 */
	private int tick = 0, scroll = 0, superTimer = 0, endTimer = 0;

	/**
	 * Fixes the mode from canvas.returnState and starts stage 0 with a zero score, the first track
	 * looping and the fighter centred near the bottom with full health and attribute 0.
	 */
	public Options(GameCanvas canvas) {
		this.canvas = canvas;
		this.hell   = canvas.returnState == canvas.STATE_HELL_MODE;
		this.heaven = canvas.returnState == canvas.STATE_HEAVEN_MODE;
		SpriteFrames plane = canvas.sprites[0];
		this.fighter = new int[] { 0, 1, (canvas.screenWidth - plane.frameWidth) / 2,
				canvas.screenHeight - plane.frameHeight - 20, 0, 0, MAX_HEALTH, 0, 0, 0 };
		canvas.score = 0;
		stage = 0;
		playTrack(0, -1);
	}// End Options

	public void handleKey(int keyCode) {
		if (keyCode == Canvas.KEY_NUM1) {
			this.gunOn = !this.gunOn;
		}// End if
		if (keyCode == Canvas.KEY_NUM3) {
			// XOR flips the attribute between 0 and 1; SPRITE must change with it, since touches
			// and draw read the art from the slot.
			this.fighter[ATTR] ^= 1;
			this.fighter[SPRITE] = (this.fighter[ATTR] == 0) ? 0 : 46;
		}// End if
		// The super weapon: every enemy on the screen takes SUPER_DAMAGE and their bullets are gone
		if ((keyCode == Canvas.KEY_NUM5 || keyCode == -5) && this.supers > 0) {
			this.supers--;
			this.superTimer = 14;
			// The loop runs from the end because damage removes each enemy it destroys from the
			// list.
			this.bullets.removeAllElements();
			for (int index = this.enemies.size() - 1; index >= 0; index--) {
				damage((int[]) this.enemies.elementAt(index), SUPER_DAMAGE);
			}// End for
			if (this.boss != null) {
				damage(this.boss, SUPER_DAMAGE);
			}// End if
		}// End if
		// Left soft key: back to the menu, keeping the field for 继续游戏
		if (keyCode == -6) {
			// Only the state changes; the field keeps its lists and timers, so continuing resumes
			// where play stopped.
			this.canvas.state = this.canvas.returnState;
			playTrack(2, -1);
		}// End if
	}// End handleKey

	/**
	 * Steps one frame in a fixed order: end countdown, life reset, scroll, fighter, firing,
	 * spawning, boss, movement, enemy fire, then shots, bullets, items and blasts. Collisions use
	 * the positions after move, so anything that left the screen this frame can no longer hit.
	 */
	public void update() {
		if (this.endTimer > 0) {
			// The last picture stays, then the ranking: the hero ranking after hell or heaven mode
			if (--this.endTimer == 0) {
				this.canvas.state = (this.hell || this.heaven) ? this.canvas.STATE_HERO_RANKING : this.canvas.STATE_RANKING;
				this.canvas.scoreSubmitted = false;
			}// End if
			return;
		}// End if
		if (this.lives == 0) {
			// Back from the ranking after the last life: the same field, fresh lives, no score
			this.lives = LIVES;
			this.fighter[HP] = MAX_HEALTH;
			this.canvas.score = 0;
		}// End if
		SpriteFrames[] sprites = this.canvas.sprites;
		int width = this.canvas.screenWidth;
		this.tick++;
		// Taken modulo the ground image's height, so render's two copies at scroll and scroll
		// minus that height join without a gap.
		this.scroll = (this.scroll + 1) % sprites[5].frameHeight;

		// The fighter: 4 px a frame, banking while it moves sideways, always on the screen
		int dx = (this.canvas.moveRight ? 4 : 0) - (this.canvas.moveLeft ? 4 : 0);
		int dy = (this.canvas.moveDown ? 4 : 0) - (this.canvas.moveUp ? 4 : 0);
		// dx is -4, 0 or 4, giving frame 0 while moving left, 1 when not moving sideways and 2
		// while moving right.
		this.fighter[FRAME] = 1 + dx / 4;
		this.fighter[X] = Math.max(0, Math.min(width - sprites[0].frameWidth, this.fighter[X] + dx));
		// Clamped so the whole plane stays on the screen, 20 px clear of the top and 12 px clear
		// of the bottom, away from the HUD rows.
		this.fighter[Y] = Math.max(20, Math.min(this.canvas.screenHeight - sprites[0].frameHeight - 12, this.fighter[Y] + dy));

		// The main gun fires every third frame, one ammo a volley; each upgrade adds a pair of shots
		this.firing = this.gunOn && this.tick % 3 == 0 && (this.ammo > 0 || this.heaven);
		// A volley goes out on ticks 3, 6, 9 and so on, so 60 frames of firing spend 20 ammo;
		// heaven mode fires even at zero ammo and never spends any.
		if (this.firing) {
			if (!this.heaven) {
				this.ammo--;
			}// End if
			// pod is half a gun pod's width, so the side shots are centred on the pods render
			// draws just outside the plane's edges.
			int left = this.fighter[X], right = left + sprites[0].frameWidth, pod = sprites[1].frameWidth / 2;
			// The centre shot's slot follows the attribute, 11 or 49, and its frame is gunLevel,
			// so every upgrade also changes it.
			shoot((this.fighter[ATTR] == 0) ? 11 : 49, this.gunLevel, (left + right) / 2, 0);
			if (this.gunLevel > 0) {
				shoot(15, 0, left - pod, 0);
				shoot(15, 0, right + pod, 0);
			}// End if
			if (this.gunLevel > 1) {
				// The third level adds a pair from the nose that spreads 2 px a frame to each
				// side.
				shoot(16, 0, (left + right) / 2, -2);
				shoot(16, 0, (left + right) / 2, 2);
			}// End if
		}// End if

		// Enemies come every 25 frames until the boss; a plane drifts, the ground moves with the ground
		if (this.boss == null && ++this.distance >= BOSS_DISTANCE) {
			// The boss comes in place of the enemy at 600; enemies have come at distances 25 to
			// 575, 23 in all.
			SpriteFrames art = sprites[2 + stage];
			// It starts centred just above the screen, moves 1 px sideways, first fires after one
			// interval and is worth 5000.
			this.boss = new int[] { 2 + stage, 0, (width - art.frameWidth) / 2, -art.frameHeight, 1, 0,
					BOSS_HEALTH[stage], 0, fireInterval(), 5000 };
		} else if (this.boss == null && this.distance % 25 == 0) {
			// Kinds 0 to 4 are planes falling 2 px a frame with a drift of -1, 0 or 1 px; kinds 5
			// to 9 fall 1 px with no drift. The attribute shifts the slot by 38 to its
			// second-attribute art, but the spawn position uses the first-attribute art's width
			// and height.
			int kind = random.nextInt(10), attribute = random.nextInt(2);
			SpriteFrames art = sprites[21 + kind];
			// The first TIMER lies between 1 and fireInterval so that enemies do not fire
			// together; VALUE runs from 100 for kind 0 to 550 for kind 9.
			this.enemies.addElement(new int[] { 21 + kind + attribute * 38, 0, random.nextInt(width - art.frameWidth),
					-art.frameHeight, (kind < 5) ? random.nextInt(3) - 1 : 0, (kind < 5) ? 2 : 1,
					ENEMY_HEALTH[kind], attribute, 1 + random.nextInt(fireInterval()), 100 + kind * 50 });
		}// End if

		// The boss comes down, then goes from side to side, changing its attribute every 100 frames
		if (this.boss != null) {
			// It comes down 1 px a frame to y = 30, then bounces between the screen edges at DX.
			if (this.boss[Y] < 30) {
				this.boss[Y]++;
			} else {
				this.boss[X] += this.boss[DX];
				if (this.boss[X] <= 0 || this.boss[X] >= width - sprites[this.boss[SPRITE]].frameWidth) {
					this.boss[DX] = -this.boss[DX];
				}// End if
			}// End if
			if (this.tick % 100 == 0) {
				this.boss[ATTR] ^= 1;
			}// End if
			// Slots 2 and 3 are the stage bosses for attribute 0, 47 and 48 for attribute 1.
			this.boss[SPRITE] = ((this.boss[ATTR] == 0) ? 2 : 47) + stage;
			this.boss[FRAME]  = (this.tick / 4) % 2;
			// Each time TIMER runs out, three bullets from slot 20 leave spreading -2, 0 and 2 px
			// a frame.
			if (--this.boss[TIMER] <= 0) {
				this.boss[TIMER] = fireInterval();
				fire(this.boss, 20, -2);
				fire(this.boss, 20, 0);
				fire(this.boss, 20, 2);
			}// End if
		}// End if

		// move also drops whatever has left the screen; nothing else removes enemies that escape.
		move(this.enemies);
		move(this.shots);
		move(this.bullets);
		move(this.items);
		// Planes fire ebullet0, tanks ebullet1, ships ebullet2, towards the fighter
		for (int index = 0; index < this.enemies.size(); index++) {
			int[] enemy = (int[]) this.enemies.elementAt(index);
			if (--enemy[TIMER] <= 0) {
				// Subtracting 21 and taking the remainder by 38 recovers the kind for either
				// attribute: slot 62 gives 41 % 38 = 3, a plane.
				int kind = (enemy[SPRITE] - 21) % 38;
				enemy[TIMER] = fireInterval();
				// The bullet aims by the horizontal gap over 40: a gap of 100 px gives dx 2, of
				// -100 px gives -2, and any gap under 40 px gives 0.
				fire(enemy, (kind < 5) ? 18 : ((kind < 8) ? 19 : 20), (this.fighter[X] - enemy[X]) / 40);
			}// End if
		}// End for

		// A shot hits the boss or the first enemy it touches
		for (int index = this.shots.size() - 1; index >= 0; index--) {
			int[] shot = (int[]) this.shots.elementAt(index);
			// The boss is tried first, then enemies in list order; a shot hits one target only,
			// for its HP in damage. Shots run from the end because a hit removes the shot.
			int[] target = (this.boss != null && touches(shot, this.boss)) ? this.boss : null;
			for (int enemy = 0; target == null && enemy < this.enemies.size(); enemy++) {
				if (touches(shot, (int[]) this.enemies.elementAt(enemy))) {
					target = (int[]) this.enemies.elementAt(enemy);
				}// End if
			}// End for
			if (target != null) {
				this.shots.removeElementAt(index);
				// The inner loop is already over, so damage removing the target from enemies
				// cannot disturb it.
				damage(target, shot[HP]);
			}// End if
		}// End for

		// A bullet of the fighter's attribute becomes ammo, one of the other hurts
		for (int index = this.bullets.size() - 1; index >= 0; index--) {
			int[] bullet = (int[]) this.bullets.elementAt(index);
			if (touches(bullet, this.fighter)) {
				this.bullets.removeElementAt(index);
				if (bullet[ATTR] == this.fighter[ATTR]) {
					this.ammo += AMMO_PER_BULLET;
				} else {
					hurt(bullet[HP]);
				}// End if
			}// End if
		}// End for

		// Items: 0 upgrades the gun, at most twice; 1 is a super weapon; 2 a life
		for (int index = this.items.size() - 1; index >= 0; index--) {
			int[] item = (int[]) this.items.elementAt(index);
			if (touches(item, this.fighter)) {
				this.items.removeElementAt(index);
				// A gun item taken at level 2 is removed but does nothing.
				if (item[VALUE] == 0 && this.gunLevel < 2) {
					this.gunLevel++;
				} else if (item[VALUE] == 1) {
					this.supers++;
				} else if (item[VALUE] == 2) {
					this.lives++;
				}// End if
			}// End if
		}// End for

		// A blast shows blast1 to blast4, two frames each
		for (int index = this.blasts.size() - 1; index >= 0; index--) {
			int[] blast = (int[]) this.blasts.elementAt(index);
			// TIMER counts up from 0, so ticks 1 to 7 give slots 42 to 45 (42 + TIMER / 2) and the
			// eighth tick removes the blast.
			if (++blast[TIMER] == 8) {
				this.blasts.removeElementAt(index);
			} else {
				blast[SPRITE] = 42 + blast[TIMER] / 2;
			}// End if
		}// End for
		if (this.superTimer > 0) {
			this.superTimer--;
		}// End if
	}// End update

	/**
	 * Draws back to front, so blasts and the HUD lie over everything. It only reads the state,
	 * except that a cleared game drops canvas.playField once its end countdown is over.
	 */
	public void render(Graphics g) {
		SpriteFrames[] sprites = this.canvas.sprites;
		int width = this.canvas.screenWidth, height = this.canvas.screenHeight;
		int x = this.fighter[X], y = this.fighter[Y], planeWidth = sprites[0].frameWidth;
		// A clip left by earlier painting would cut the field short, so drawing starts with a
		// full-screen clip.
		g.setClip(0, 0, width, height);
		// The stage's ground, scrolling down
		sprites[5].drawFrame(g, stage, 0, this.scroll, TOP_LEFT);
		sprites[5].drawFrame(g, stage, 0, this.scroll - sprites[5].frameHeight, TOP_LEFT);
		draw(g, this.enemies);
		if (this.boss != null) {
			// Slot 31 is drawn 8 px down and right of the boss, the same offset as the fighter's
			// shadow, with the stage as its frame.
			sprites[31].drawFrame(g, stage, this.boss[X] + 8, this.boss[Y] + 8, TOP_LEFT);
			draw(g, this.boss);
		}// End if
		draw(g, this.items);
		draw(g, this.shots);
		draw(g, this.bullets);

		// The fighter with its shadow, and its gun pods with theirs from the first upgrade
		this.canvas.shadowSprites[0].drawFrame(g, this.fighter[FRAME], x + 8, y + 8, TOP_LEFT);
		// The shadow takes the fighter's FRAME, so it banks with the plane.
		SpriteFrames pod = sprites[(this.fighter[ATTR] == 0) ? 1 : 77];
		for (int side = 0; this.gunLevel > 0 && side < 2; side++) {
			int podX = (side == 0) ? x - pod.frameWidth : x + planeWidth;
			// Pods cycle frames 0 to 2 with tick % 3; their shadows sit 8 px right of and 8 px
			// below the pods.
			this.canvas.shadowSprites[1].drawFrame(g, this.tick % 3, podX + 8, y + 16, TOP_LEFT);
			pod.drawFrame(g, this.tick % 3, podX, y + 8, TOP_LEFT);
		}// End for
		draw(g, this.fighter);
		if (this.firing) {
			// Slot 73 is drawn centred above the nose only on frames that fired, so it shows every
			// third frame.
			sprites[73].drawFrame(g, 0, x + (planeWidth - sprites[73].frameWidth) / 2, y - sprites[73].frameHeight, TOP_LEFT);
		}// End if
		// The super weapon leaves the fighter's nose and its blast fills the screen
		if (this.superTimer > 0) {
			SpriteFrames launch = sprites[(this.fighter[ATTR] == 0) ? 7 : 69];
			launch.drawFrame(g, this.superTimer % 3, x + (planeWidth - launch.frameWidth) / 2, y - launch.frameHeight, TOP_LEFT);
			// superTimer runs from 14 down to 1, so the screen-wide picture steps through frames 0
			// to 6, two frames each: 14 gives 0 and 1 gives 6.
			this.canvas.weaponSprite.drawFrame(g, (14 - this.superTimer) / 2, width / 2, height / 2, CENTRE);
		}// End if
		draw(g, this.blasts);

		// The HUD: score and lives on top, the boss's health below them, the rest at the bottom
		g.drawImage(this.canvas.planeBackImage, 0, 0, TOP_LEFT);
		sprites[37].drawFrame(g, 0, 2, 5, TOP_LEFT);
		drawNumber(g, this.canvas.score, 4 + sprites[37].frameWidth, 5);
		for (int life = 1; life <= this.lives; life++) {
			// Life icons run leftwards from the right edge, 10 px apart; life 1 is at width - 10.
			sprites[39].drawFrame(g, 0, width - 10 * life, 5, TOP_LEFT);
		}// End for
		if (this.boss != null) {
			drawBar(g, 33, 34, this.boss[HP], BOSS_HEALTH[stage], (width - sprites[33].frameWidth) / 2, 20);
		}// End if
		drawBar(g, 35, 36, this.fighter[HP], MAX_HEALTH, 2, height - 8);
		// zda while the main gun is on, zdb while it is off; dc with the gun's level
		sprites[this.gunOn ? 75 : 76].drawFrame(g, 0, 56, height - 10, TOP_LEFT);
		drawNumber(g, this.ammo, 66, height - 10);
		sprites[74].drawFrame(g, 0, 100, height - 10, TOP_LEFT);
		// Levels 0 to 2 show as 1 to 3.
		drawNumber(g, this.gunLevel + 1, 110, height - 10);
		for (int index = 0; index < this.supers; index++) {
			// Super icons take the fighter's attribute as their frame and sit 9 px apart from x =
			// 124.
			sprites[10].drawFrame(g, this.fighter[ATTR], 124 + index * 9, height - 10, TOP_LEFT);
		}// End for
		if (this.lives == 0) {
			// Shown through the end countdown after the last life, since update restores lives
			// only when play resumes.
			sprites[41].drawFrame(g, 0, width / 2, height / 2, CENTRE);
		}// End if
		if (this.message != null) {
			g.setFont(this.canvas.font);
			g.setColor(this.canvas.colorLight);
			g.drawString(this.message.toString(), width / 2, height / 3, Graphics.HCENTER | Graphics.TOP);
		}// End if
		// A cleared game goes to the ranking without its field, so 继续游戏 is not offered
		if (this.cleared && this.endTimer == 0) {
			this.canvas.playField = null;
		}// End if
	}// End render

	private int fireInterval() {
		// Hell mode: enemies fire twice as often
		return this.hell ? 20 : 40;
	}// End fireInterval

	private void shoot(int sprite, int frame, int centreX, int dx) {
		SpriteFrames art = this.canvas.sprites[sprite];
		// The shot starts with its bottom at the fighter's top, rises 8 px a frame plus dx
		// sideways and does 1 damage.
		this.shots.addElement(new int[] { sprite, frame, centreX - art.frameWidth / 2, this.fighter[Y] - art.frameHeight, dx, -8, 1, 0, 0, 0 });
	}// End shoot

	private void fire(int[] source, int sprite, int dx) {
		// Bullets leave from the source's bottom centre and fall 4 px a frame; the source's
		// attribute goes into ATTR and shifts the slot by 38, and update compares it with the
		// fighter's to refund ammo or hurt.
		int centreX = source[X] + this.canvas.sprites[source[SPRITE]].frameWidth / 2;
		this.bullets.addElement(new int[] { sprite + source[ATTR] * 38, 0, centreX - this.canvas.sprites[sprite].frameWidth / 2,
				source[Y] + this.canvas.sprites[source[SPRITE]].frameHeight, dx, 4, 1, source[ATTR], 0, 0 });
	}// End fire

	private void move(Vector things) {
		for (int index = things.size() - 1; index >= 0; index--) {
			int[] thing = (int[]) things.elementAt(index);
			thing[X] += thing[DX];
			thing[Y] += thing[DY];
			// Things leave once they pass the bottom or right edge or are more than 48 px beyond
			// the top or left; enemies spawn one art height above the top, so that margin must
			// cover their height.
			if (thing[Y] > this.canvas.screenHeight || thing[Y] < -48 || thing[X] < -48 || thing[X] > this.canvas.screenWidth) {
				things.removeElementAt(index);
			}// End if
		}// End for
	}// End move

	private boolean touches(int[] a, int[] b) {
		SpriteFrames artA = this.canvas.sprites[a[SPRITE]], artB = this.canvas.sprites[b[SPRITE]];
		// Axis-aligned overlap of the two current frame boxes; edges that only meet do not count.
		return a[X] < b[X] + artB.frameWidth && b[X] < a[X] + artA.frameWidth
				&& a[Y] < b[Y] + artB.frameHeight && b[Y] < a[Y] + artA.frameHeight;
	}// End touches

	/**
	 * An enemy or the boss loses health; at none it blows up for its score. An enemy now and then
	 * leaves an item; the boss ends its stage.
	 */
	private void damage(int[] target, int amount) {
		target[HP] -= amount;
		if (target[HP] > 0) {
			return;
		}// End if
		// The blast starts at slot 42 with TIMER 0, on the target's top-left corner.
		this.blasts.addElement(new int[] { 42, 0, target[X], target[Y], 0, 0, 0, 0, 0, 0 });
		this.canvas.score += target[VALUE];
		// The boss is told from enemies by reference.
		if (target != this.boss) {
			this.enemies.removeElement(target);
			// One kill in eight drops an item: kinds 0 and 1 use slot 6 with frames 0 and 1, kind
			// 2 uses slot 32; it falls 2 px a frame and VALUE keeps the kind for update.
			if (random.nextInt(8) == 0) {
				int kind = random.nextInt(3);
				this.items.addElement(new int[] { (kind < 2) ? 6 : 32, kind % 2, target[X], target[Y], 0, 2, 0, 0, 0, kind });
			}// End if
			return;
		}// End if
		this.boss = null;
		// The next stage's boss again waits BOSS_DISTANCE frames.
		this.distance = 0;
		if (stage == 0) {
			stage = 1;
			playTrack(1, -1);
		} else {
			// The second boss clears the game and unlocks the hidden modes and the hero ranking
			this.cleared = true;
			this.canvas.hiddenModesUnlocked = true;
			// Saved at once, so a new GameCanvas finds the modes unlocked.
			this.canvas.saveSettings();
			playTrack(3, 1);
			this.endTimer = END_FRAMES;
		}// End if
	}// End damage

	/**
	 * The cheat keeps the fighter from harm, and after the last life nothing hurts during the
	 * countdown. lives drops only when health has run out, thanks to the short-circuit &&; a spent
	 * life refills health, and the last one plays track 4 once and starts the end countdown with
	 * HP at zero or below.
	 */
	private void hurt(int amount) {
		if (GameCanvas.cheatEnabled || this.lives == 0) {
			return;
		}// End if
		this.fighter[HP] -= amount;
		if (this.fighter[HP] <= 0 && --this.lives > 0) {
			this.fighter[HP] = MAX_HEALTH;
		} else if (this.lives == 0) {
			playTrack(4, 1);
			this.endTimer = END_FRAMES;
		}// End if
	}// End hurt

	private void playTrack(int index, int loopCount) {
		if (this.canvas.musicEnabled) {
			// All five sounds stop first, so only one track plays at a time; loopCount -1 loops
			// and 1 plays once. With music off the current track is left as it is.
			for (int sound = 0; sound < 5; sound++) {
				this.canvas.sounds[sound].stop();
			}// End for
			this.canvas.sounds[index].play(loopCount);
		}// End if
	}// End playTrack

	private void draw(Graphics g, Vector things) {
		for (int index = 0; index < things.size(); index++) {
			draw(g, (int[]) things.elementAt(index));
		}// End for
	}// End draw

	private void draw(Graphics g, int[] thing) {
		this.canvas.sprites[thing[SPRITE]].drawFrame(g, thing[FRAME], thing[X], thing[Y], TOP_LEFT);
	}// End draw

	private void drawNumber(Graphics g, int value, int x, int y) {
		String digits = String.valueOf(value);
		SpriteFrames number = this.canvas.sprites[40];
		for (int index = 0; index < digits.length(); index++) {
			// Each decimal digit is the frame of slot 40 with that number: 345 draws frames 3, 4
			// and 5 at x, x + w and x + 2w.
			number.drawFrame(g, digits.charAt(index) - '0', x + index * number.frameWidth, y, TOP_LEFT);
		}// End for
	}// End drawNumber

	/**
	 * A bar's frame and its fill cut to value / max. The fill's frames go from full to low: the
	 * first above two thirds, the last below one third.
	 */
	private void drawBar(Graphics g, int frameSlot, int fillSlot, int value, int max, int x, int y) {
		SpriteFrames fill = this.canvas.sprites[fillSlot];
		this.canvas.sprites[frameSlot].drawFrame(g, 0, x, y, TOP_LEFT);
		// The clip width scales the fill: value 6 of max 10 on a 40 px fill shows 24 px, and since
		// 18 is not above 20 but is above 10, frame 1 is drawn.
		g.setClip(x + 1, y + 1, fill.frameWidth * value / max, fill.frameHeight);
		fill.drawFrame(g, (value * 3 > max * 2) ? 0 : ((value * 3 > max) ? 1 : 2), x + 1, y + 1, TOP_LEFT);
		// Put back to the full screen, which everything render draws afterwards relies on.
		g.setClip(0, 0, this.canvas.screenWidth, this.canvas.screenHeight);
	}// End drawBar
}// End Options
