/*
 * Runs the game's full-screen canvas. A background thread repaints it every 50 ms. paint
 * dispatches on the integer state to lazily build and draw the menu, play field, ranking tables,
 * sound settings or a text page, and keyPressed routes keys to the object that matches the same
 * state. The play field advances one update per repaint unless paused, so the repaint rate sets
 * the game speed. Movement flags, score, paused and the music switch are public fields shared with
 * the screen objects, each of which receives this canvas. loadImages must fill the sprites and
 * sounds before the notify, pause or release code indexes them, and one boolean unlock flag
 * persists in a record store.
 */
package Plane;

import app.screens.MenuCursor;
import app.screens.Options;
import screens.SoundPlayer;
import app.screens.SoundScreen;
import app.screens.TextPanel;

import splash.RankingStore;
import splash.SpriteFrames;

import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

// 主画布类，负责游戏主界面、菜单、音效、图像加载和游戏状态管理

public class GameCanvas extends FullCanvas implements Runnable {

	private Thread gameThread = null;

	private MIDlet midlet;

	private RecordStore recordStore = null;

	/**
	 * Entry i lines up with the state constant of value i, from STATE_NEW_GAME (0) to STATE_QUIT
	 * (9).
	 */
	public String[] menuItems = { "开始游戏", "继续游戏", "地狱模式", "天堂模式", "排行榜",
			"英雄榜", "声音设置", "游戏帮助", "客服信息", "退出游戏" };

	private String helpText = "   超级战斗机－雌虎，是最新的高科技战机，可自行选择机体属性，可以将同属性敌机的子弹转换为自身机体的弹药。武器有两种：主枪，有弹药限制；超级武器，威力惊人。主枪吃到宝物后可升级两次。游戏中左键呼出主菜单，右键暂停。数字键2、4、6、8或方向键控制飞机移动。数字键1键为主枪发射开关，数字键3：飞机变色转换机体，此时可将同属性敌机的子弹转化自己的子弹，5键或中间确认键发射超级武器。通过第二关后还会出现英雄榜和两种隐秘的游戏模式：地狱模式和天堂模式。";

	private String serviceText = "    \n     \n    \n   客服电话 010-00000000\n   Email：service@support.example";

	// 屏幕尺寸
	public final int screenWidth = this.getWidth();
	public final int screenHeight = this.getHeight();

	// 游戏多种状态
	public final int STATE_NEW_GAME = 0;
	public final int STATE_CONTINUE_GAME = 1;
	public final int STATE_HELL_MODE = 2;
	public final int STATE_HEAVEN_MODE = 3;
	public final int STATE_RANKING = 4;
	public final int STATE_HERO_RANKING = 5;
	public final int STATE_SOUND = 6;
	public final int STATE_HELP = 7;
	public final int STATE_SERVICE = 8;
	public final int STATE_QUIT = 9;
	/**
	 * STATE_GAME_OVER and STATE_PLAYING have no menu entry. paint and keyPressed treat
	 * STATE_PLAYING like STATE_CONTINUE_GAME, and they reach STATE_GAME_OVER only through their
	 * default branches, which do nothing.
	 */
	public final int STATE_GAME_OVER = 10;
	public final int STATE_PLAYING = 11;

	// 字体
	public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	// 颜色常量
	public final int colorRed = 0xff0000;
	public final int colorLight = 0xF7EA13;
	public final int colorWhite = 0xffffff;

	public final int selectedIndex = 0;

	// 字符宽度
	public final int doubleCharWidth = font.charWidth('a') * 2;

	// 选中模式
	public byte selectedMode = 0;
	public byte altMode = 1;

	// 游戏状态
	public int state = STATE_NEW_GAME;
	/**
	 * State the ranking screens go back to when handleCommandKey sees an exit key.
	 */
	public int returnState = STATE_NEW_GAME;
	/**
	 * Toggled only by key -7 in the play states. While it is true, paint still renders the field
	 * but skips update, and showNotify does not restart the stage track.
	 */
	public boolean paused = false;
	/**
	 * Restored by loadSettings before the menu is built and written by saveSettings. It is false
	 * whenever the store cannot be read.
	 */
	public boolean hiddenModesUnlocked = false;
	public int[] values = { 0, 0, 2 };
	public int counter = 0;

	// 控制按钮
	public boolean moveUp = false;
	public boolean moveDown = false;
	public boolean moveLeft = false;
	public boolean moveRight = false;

	public int score = 0;
	public boolean musicEnabled = true;
	/**
	 * While false, a score above the lowest ranking entry makes either ranking screen switch the
	 * display to the name-entry screen. handleCommandKey clears it when it resumes a game.
	 */
	public boolean scoreSubmitted = false;

	// 各种界面对象
	public MenuCursor mainMenu = null;
	public Options playField = null;
	public TextPanel textPage = null;
	public SoundScreen soundPage = null;
	/**
	 * One field serves both ranking screens. Whichever screen paints first opens it as "sort" or
	 * "hero", and handleCommandKey closes and nulls it on leaving, so the other screen reopens its
	 * own table.
	 */
	public RankingStore rankings = null;

	// 精灵数组
	public SpriteFrames[] sprites = new SpriteFrames[100];

	// 作弊相关
	public static int cheatKeyPresses = 0;
	/**
	 * cheatKeyPresses counts KEY_STAR presses while paused. cheatEnabled flips when KEY_POUND
	 * follows exactly four of them.
	 */
	public static boolean cheatEnabled = false;
	/**
	 * Set true only at the end of a loadImages call that threw no IOException.
	 */
	public static boolean imagesLoaded = false;

	// 排名标签
	public String[] rankLabels = { "一", "二", "三", "四", "五" };

	// 重置标志
	public static boolean resetPending = true;

	// 影子精灵
	public SpriteFrames[] shadowSprites = new SpriteFrames[2];

	// 图片对象
	public Image tempImage = null;
	public Image logoImage = null;
	public SpriteFrames arrowSprite = null;
	public Image backdrop = null;
	public SpriteFrames extraSprite = null;
	public SpriteFrames weaponSprite = null;
	public Image planeBackImage = null;
	public Image placeholderImage = null;
	public Image reserveImage = null;
	public Image spareImage = null;

	// 声音数组
	public SoundPlayer[] sounds = new SoundPlayer[5];

	/**
	 * 构造函数，初始化游戏画布和主菜单
	 */
	public GameCanvas(MIDlet midlet) {
		this.midlet = midlet;
		gameThread = new Thread(this);
		gameThread.setPriority(Thread.MAX_PRIORITY);
		// Settings load before the menu is built and the repaint thread starts last, so the first
		// paint already finds mainMenu and the unlock flag in place.
		loadSettings();
		mainMenu = new MenuCursor(this);
		gameThread.start();
	}

	/**
	 * 按键事件处理
	 */
	protected void keyPressed(int key) {
		// The hell and heaven states share the main menu's key handling with the new-game state.
		switch (state) {
		case STATE_NEW_GAME:
		case STATE_HELL_MODE:
		case STATE_HEAVEN_MODE:
			// 主菜单按键
			if (mainMenu != null)
				mainMenu.handleKey(key);
			break;

		case STATE_CONTINUE_GAME:
		case STATE_PLAYING:
			// 游戏中按键
			if (playField != null) {
				// Key -7 toggles pause. The press that unpauses then also reaches
				// playField.handleKey below, while the press that pauses is not forwarded.
				if (key == -7) {
					// 暂停/继续
					paused = !paused;
					if (paused) {
						playField.message = new StringBuffer("游戏暂停");
						// Pauses the stage track: index 0 for stage 0, index 1 for any other
						// stage.
						sounds[Options.stage == 0 ? 0 : 1].pause();
					} else {
						playField.message = null;
						if (musicEnabled) {
							if (Options.stage == 0)
								sounds[0].play(-1);
							else
								sounds[1].play(-1);
						}
					}
				}
				if (paused) {
					// 作弊码输入
					if (key == Canvas.KEY_STAR) {
						cheatKeyPresses++;
					} else if (key == Canvas.KEY_POUND) {
						if (cheatKeyPresses == 4)
							cheatEnabled = !cheatEnabled;
						cheatKeyPresses = 0;
					}
				}
				if (!paused)
					playField.handleKey(key);
			}
			break;

		case STATE_RANKING:
		case STATE_HERO_RANKING:
			// 排行榜按键
			handleCommandKey(key);
			break;

		case STATE_SOUND:
			// 声音设置按键
			if (soundPage != null)
				soundPage.handleKey(key);
			break;

		case STATE_HELP:
		case STATE_SERVICE:
			// 帮助和客服信息页面按键
			if (textPage != null)
				textPage.handleKey(key);
			break;

		default:
			break;
		}

		// 处理方向键和数字键移动
		if (playField != null) {
			// The movement flags are set whenever a play field exists, in any state and even while
			// paused. keyReleased clears them using the same key pairs.
			if (key == -3 || key == Canvas.KEY_NUM4)
				moveLeft = true;
			if (key == -4 || key == Canvas.KEY_NUM6)
				moveRight = true;
			if (key == -1 || key == Canvas.KEY_NUM2)
				moveUp = true;
			if (key == -2 || key == Canvas.KEY_NUM8)
				moveDown = true;
		}
	}

	/**
	 * 按键释放事件处理
	 */
	protected void keyReleased(int key) {
		// Mirrors the key pairs in keyPressed. Releases only clear flags and are never forwarded
		// to the screen objects.
		if (playField != null) {
			if (key == -3 || key == Canvas.KEY_NUM4)
				moveLeft = false;
			if (key == -4 || key == Canvas.KEY_NUM6)
				moveRight = false;
			if (key == -1 || key == Canvas.KEY_NUM2)
				moveUp = false;
			if (key == -2 || key == Canvas.KEY_NUM8)
				moveDown = false;
		}
	}

	/**
	 * 绘制界面内容
	 */
	public void paint(Graphics g) {
		// Each branch builds its screen object on the first paint that needs it. A menu created in
		// the else branch is drawn only from the next repaint.
		switch (state) {
		case STATE_NEW_GAME:
		case STATE_HELL_MODE:
		case STATE_HEAVEN_MODE:
			// 绘制主菜单
			if (mainMenu != null)
				mainMenu.draw(g);
			else
				mainMenu = new MenuCursor(this);
			break;

		case STATE_CONTINUE_GAME:
		case STATE_PLAYING:
			// 游戏中界面
			if (resetPending) {
				playField = null;
				resetPending = false;
			}
			if (playField != null) {
				// Game logic advances once per repaint, about every 50 ms from run, and the field
				// keeps rendering while paused.
				if (!paused)
					playField.update();
				playField.render(g);
			} else {
				playField = new Options(this);
				paused = false;
			}
			break;

		case STATE_RANKING:
			// 普通排行榜
			if (rankings == null)
				rankings = new RankingStore("sort");
			// A score above the lowest entry diverts the display to the name-entry screen before
			// any name has been submitted.
			if (!scoreSubmitted && score > rankings.lowestScore())
				Display.getDisplay(midlet).setCurrent(PlaneMIDlet.scoreEntryScreen);
			drawRanking(g, "排行榜");
			break;

		case STATE_HERO_RANKING:
			// 英雄榜
			if (rankings == null)
				rankings = new RankingStore("hero");
			// Same diversion as the normal ranking, checked against the hero table.
			if (!scoreSubmitted && score > rankings.lowestScore())
				Display.getDisplay(midlet).setCurrent(PlaneMIDlet.scoreEntryScreen);
			drawRanking(g, "英雄榜");
			break;

		case STATE_SOUND:
			// 声音设置界面
			if (soundPage == null)
				soundPage = new SoundScreen(this);
			soundPage.drawSettings(g);
			break;

		case STATE_HELP:
			// 游戏帮助界面
			if (textPage == null)
				textPage = new TextPanel(helpText, font, screenWidth,
						screenHeight, this);
			textPage.drawText(g);
			break;

		case STATE_SERVICE:
			// 客服信息界面
			if (textPage == null)
				textPage = new TextPanel(serviceText, font, screenWidth,
						screenHeight, this);
			textPage.drawText(g);
			break;

		case STATE_QUIT:
			// 退出游戏
			PlaneMIDlet.exitGame();
			break;

		default:
			break;
		}
	}

	/**
	 * 线程run方法，定时刷新界面
	 */
	public void run() {
		try {
			// Repaints about 20 times per second. An interrupt or any other exception ends the
			// loop, and with it all repaints and game updates.
			while (true) {
				this.repaint();
				Thread.sleep(50);
			}
		} catch (Exception e) {
			// 异常时退出线程
			return;
		}
	}

	/**
	 * 读取存档中的标志
	 */
	private void loadSettings() {
		try {
			// Opening with create set to false throws when no store exists, which lands in the
			// catch and leaves the flag false. The record holds the single boolean written by
			// saveSettings.
			recordStore = RecordStore.openRecordStore("plane_data", false);
			byte[] data = recordStore.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			hiddenModesUnlocked = dis.readBoolean();
			bais.close();
			dis.close();
		} catch (Exception e) {
			hiddenModesUnlocked = false;
		} finally {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e) {
			}
			recordStore = null;
		}
	}

	/**
	 * 保存标志到存档
	 */
	public void saveSettings() {
		try {
			recordStore = RecordStore.openRecordStore("plane_data", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeBoolean(hiddenModesUnlocked);
			byte[] buf = baos.toByteArray();
			// Overwrites record 1 once any record exists and otherwise adds the first record, so
			// loadSettings can always read id 1.
			if (recordStore.getNumRecords() != 0)
				recordStore.setRecord(1, buf, 0, buf.length);
			else
				recordStore.addRecord(buf, 0, buf.length);
			dos.close();
			baos.close();
			recordStore.closeRecordStore();
			baos = null;
			dos = null;
			buf = null;
			recordStore = null;
		} catch (Exception e) {
			// Failures are only printed, so the flag stays in memory but is not saved.
			e.printStackTrace();
		}
	}

	/**
	 * 自动换行绘制文本
	 */
	public void drawWrappedText(Graphics g, String text, int x, int y, int width) {
		// Greedy wrap using g's font rather than the field. It grows the substring one character
		// at a time, and on overflow it draws the substring minus its last character and restarts
		// from that character; setting i to startIdx lets i++ resume at startIdx+1. Example: width
		// 20 with 8-pixel characters and text "abcdef" draws "ab", then "cd", then the remaining
		// "ef" after the loop. Each line is offset 6 right and 4 down.
		Font font = g.getFont();
		int lineHeight = font.getHeight();
		int row = 0;
		int startIdx = 0;
		for (int i = 1; i <= text.length(); i++) {
			if (font.stringWidth(text.substring(startIdx, i)) > width) {
				g.drawString(text.substring(startIdx, i - 1), x + 6, y + 4
						+ row * lineHeight, Graphics.TOP | Graphics.LEFT);
				startIdx = i - 1;
				i = startIdx;
				row++;
			}
		}
		g.drawString(text.substring(startIdx, text.length()), x + 6, y + 4 + row
				* lineHeight, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 绘制排行榜界面
	 */
	public void drawRanking(Graphics g, String title) {
		// Clears to black and draws the bold title near the centre with a rule at y 18. It then
		// draws five rows from y 50 in 20-pixel steps. The table reloads on every paint, and
		// rankings must be non-null with at least five names and scores.
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(colorWhite);
		g.setClip(0, 0, screenWidth, screenHeight);
		rankings.load();
		Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		g.setFont(boldFont);
		g.drawString(title, screenWidth / 2 - 15, 2, Graphics.TOP
				| Graphics.LEFT);
		g.drawLine(5, 18, screenWidth - 5, 18);
		for (int i = 0; i < 5; i++) {
			g.drawString("第" + rankLabels[i] + "名:  " + rankings.names[i] + "  "
					+ rankings.scores[i], 2, 50 + i * 20, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * 画布显示时通知，重置按钮并播放背景音乐
	 */
	public void showNotify() {
		// Clears the movement flags so a key held when the canvas was hidden, whose release may
		// not have arrived, does not keep the plane moving.
		moveLeft = false;
		moveUp = false;
		moveRight = false;
		moveDown = false;
		if (musicEnabled) {
			// Outside the play states the menu track (index 2) loops. In play, the stage track
			// restarts unless the game is paused.
			if (state != STATE_PLAYING && state != STATE_CONTINUE_GAME)
				sounds[2].play(-1);
			else if (!paused) {
				if (Options.stage == 0)
					sounds[0].play(-1);
				else
					sounds[1].play(-1);
			}
		}
	}

	/**
	 * 画布隐藏时通知，停止背景音乐
	 */
	public void hideNotify() {
		// Indexes all five players, so every slot in sounds must already be filled.
		if (musicEnabled) {
			for (int i = 0; i < 5; i++)
				sounds[i].stop();
		}
	}

	/**
	 * 处理排行榜命令键
	 */
	private void handleCommandKey(int key) {
		// Keys -6 and -5 go back to returnState. Key -7 resumes play as STATE_CONTINUE_GAME when a
		// score was submitted and a play field still exists, stopping every player and restarting
		// the stage track; otherwise it also goes back to returnState. Each exit path closes and
		// nulls the table so the next ranking screen reopens it.
		if (key == -6 || key == -5) {
			state = returnState;
			rankings.close();
			rankings = null;
		}
		if (key == -7) {
			if (scoreSubmitted && playField != null) {
				scoreSubmitted = false;
				state = STATE_CONTINUE_GAME;
				if (musicEnabled) {
					for (int i = 0; i < 5; i++) {
						if (sounds[i] != null)
							sounds[i].stop();
					}
					if (Options.stage == 0)
						sounds[0].play(-1);
					else
						sounds[1].play(-1);
				}
			} else {
				state = returnState;
			}
			rankings.close();
			rankings = null;
		}
	}

	/**
	 * 释放所有资源
	 */
	public void releaseResources() {
		// Indexes all five sounds, the two shadow sprites, weaponSprite and arrowSprite,
		// so it relies on a complete loadImages.
		if (musicEnabled) {
			for (int i = 0; i < 5; i++)
				sounds[i].stop();
		}
		gameThread = null;
		midlet = null;
		recordStore = null;
		menuItems = null;
		helpText = null;
		serviceText = null;
		font = null;
		values = null;
		mainMenu = null;
		playField = null;
		textPage = null;
		soundPage = null;
		rankings = null;
		// Only slots 11 to 17 of sprites are released. The other slots are dropped along with the
		// array.
		for (int i = 11; i < 18; i++) {
			if (sprites[i] != null)
				sprites[i].release();
			sprites[i] = null;
		}
		for (int i = 0; i < 2; i++) {
			shadowSprites[i].release();
			shadowSprites[i] = null;
		}
		sprites = null;
		shadowSprites = null;
		backdrop = null;
		weaponSprite.release();
		weaponSprite = null;
		planeBackImage = null;
		logoImage = null;
		arrowSprite.release();
		arrowSprite = null;
	}

	/**
	 * 加载游戏图片资源
	 */
	public void loadImages() {
		try {
			// Sheets go through createFrames, whose last two arguments are the sheet's width or
			// height divided by a count: 2, 3 or 7 across, or 3 and 10 down for fblood and number.
			// Single images use load. Slot numbers are fixed and have gaps. If any load throws
			// IOException, every later load and all five sounds are skipped, and imagesLoaded
			// stays false.
			logoImage = Image.createImage("/pic/logo.png");
			tempImage = Image.createImage("/pic/arrow.png");
			arrowSprite = SpriteFrames.createFrames(tempImage, 0, 0, tempImage.getWidth(),
					tempImage.getHeight(), tempImage.getWidth() / 2,
					tempImage.getHeight());

			tempImage = Image.createImage("/pic/weapon.png");
			weaponSprite = SpriteFrames.createFrames(tempImage, 0, 0, tempImage.getWidth(),
					tempImage.getHeight(), tempImage.getWidth() / 7,
					tempImage.getHeight());

			planeBackImage = Image.createImage("/pic/planeback.png");

			tempImage = Image.createImage("/pic/plane.png");
			this.sprites[0] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			tempImage = Image.createImage("/pic/planes.png");
			this.shadowSprites[0] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			tempImage = Image.createImage("/pic/plugin.png");
			this.sprites[1] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			tempImage = Image.createImage("/pic/plugins.png");
			this.shadowSprites[1] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			tempImage = Image.createImage("/pic/boss1.png");
			this.sprites[2] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			tempImage = Image.createImage("/pic/boss2.png");
			this.sprites[3] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			tempImage = Image.createImage("/pic/bosss.png");
			this.sprites[31] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			tempImage = Image.createImage("/pic/gameback.png");
			this.sprites[5] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			tempImage = Image.createImage("/pic/award.png");
			this.sprites[6] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			tempImage = Image.createImage("/pic/super0_0.png");
			this.sprites[7] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			tempImage = Image.createImage("/pic/super2.png");
			this.sprites[10] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			tempImage = Image.createImage("/pic/bullet0_0.png");
			this.sprites[11] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			tempImage = Image.createImage("/pic/bullet1_1b.png");
			this.sprites[15] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			this.sprites[16] = SpriteFrames.load("/pic/bullet1_1c.png");

			this.sprites[18] = SpriteFrames.load("/pic/ebullet0.png");
			this.sprites[19] = SpriteFrames.load("/pic/ebullet1.png");
			this.sprites[20] = SpriteFrames.load("/pic/ebullet2.png");
			this.sprites[21] = SpriteFrames.load("/pic/eplane1.png");
			this.sprites[22] = SpriteFrames.load("/pic/eplane2.png");
			this.sprites[23] = SpriteFrames.load("/pic/eplane3.png");
			this.sprites[24] = SpriteFrames.load("/pic/eplane4.png");
			this.sprites[25] = SpriteFrames.load("/pic/eplane5.png");
			this.sprites[26] = SpriteFrames.load("/pic/etank0.png");
			this.sprites[27] = SpriteFrames.load("/pic/etank1.png");
			this.sprites[28] = SpriteFrames.load("/pic/etank2.png");
			this.sprites[29] = SpriteFrames.load("/pic/eship1.png");
			this.sprites[30] = SpriteFrames.load("/pic/eship2.png");
			this.sprites[32] = SpriteFrames.load("/pic/insurance.png");
			this.sprites[33] = SpriteFrames.load("/pic/bblood.png");

			tempImage = Image.createImage("/pic/bfblood.png");
			this.sprites[34] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			this.sprites[35] = SpriteFrames.load("/pic/blood.png");

			tempImage = Image.createImage("/pic/fblood.png");
			this.sprites[36] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth(), tempImage.getHeight() / 3);

			this.sprites[37] = SpriteFrames.load("/pic/score.png");
			this.sprites[39] = SpriteFrames.load("/pic/life.png");

			tempImage = Image.createImage("/pic/number.png");
			this.sprites[40] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth(), tempImage.getHeight() / 10);

			this.sprites[41] = SpriteFrames.load("/pic/over.png");
			this.sprites[42] = SpriteFrames.load("/pic/blast1.png");
			this.sprites[43] = SpriteFrames.load("/pic/blast2.png");
			this.sprites[44] = SpriteFrames.load("/pic/blast3.png");
			this.sprites[45] = SpriteFrames.load("/pic/blast4.png");

			tempImage = Image.createImage("/pic/plane-b.png");
			this.sprites[46] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			tempImage = Image.createImage("/pic/boss1-b.png");
			this.sprites[47] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			tempImage = Image.createImage("/pic/boss2-b.png");
			this.sprites[48] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 2, tempImage.getHeight());

			tempImage = Image.createImage("/pic/bullet0_0-b.png");
			this.sprites[49] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			this.sprites[56] = SpriteFrames.load("/pic/ebullet0-b.png");
			this.sprites[57] = SpriteFrames.load("/pic/ebullet1-b.png");
			this.sprites[58] = SpriteFrames.load("/pic/ebullet2-b.png");
			this.sprites[59] = SpriteFrames.load("/pic/eplane1-b.png");
			this.sprites[60] = SpriteFrames.load("/pic/eplane2-b.png");
			this.sprites[61] = SpriteFrames.load("/pic/eplane3-b.png");
			this.sprites[62] = SpriteFrames.load("/pic/eplane4-b.png");
			this.sprites[63] = SpriteFrames.load("/pic/eplane5-b.png");
			this.sprites[64] = SpriteFrames.load("/pic/etank0-b.png");
			this.sprites[65] = SpriteFrames.load("/pic/etank1-b.png");
			this.sprites[66] = SpriteFrames.load("/pic/etank2-b.png");
			this.sprites[67] = SpriteFrames.load("/pic/eship1-b.png");
			this.sprites[68] = SpriteFrames.load("/pic/eship2-b.png");

			tempImage = Image.createImage("/pic/super0_0-b.png");
			this.sprites[69] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			this.sprites[73] = SpriteFrames.load("/pic/shot.png");
			this.sprites[74] = SpriteFrames.load("/pic/dc.png");
			this.sprites[75] = SpriteFrames.load("/pic/zda.png");
			this.sprites[76] = SpriteFrames.load("/pic/zdb.png");

			tempImage = Image.createImage("/pic/plugin-b.png");
			this.sprites[77] = SpriteFrames.createFrames(tempImage, 0, 0,
					tempImage.getWidth(), tempImage.getHeight(),
					tempImage.getWidth() / 3, tempImage.getHeight());

			// In this class, slots 0 and 1 are the stage tracks chosen by Options.stage and slot 2
			// is the menu track. All five are stopped on hide and on release.
			sounds[0] = new SoundPlayer("/sound/MissionI.mid");
			sounds[1] = new SoundPlayer("/sound/MissionII.mid");
			sounds[2] = new SoundPlayer("/sound/Menu.mid");
			sounds[3] = new SoundPlayer("/sound/Victory.mid");
			sounds[4] = new SoundPlayer("/sound/Lose.mid");

			// Drops the last sheet reference before requesting garbage collection.
			tempImage = null;
			imagesLoaded = true;
			System.out.println("have load image!!!!!!!!");
			Runtime.getRuntime().gc();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
