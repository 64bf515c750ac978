/*
 * Boots the game and holds the objects other screens reach through static fields. The constructor
 * may show a splash canvas. run, started through startThread, builds the GameCanvas and loads its
 * images and sounds, and showGameCanvas then puts that canvas on the display. exitGame releases
 * the canvas and ends the MIDlet.
 */
package Plane;

import screens.ScoreEntryScreen;

import app.splash.SplashCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * MIDlet entry point. It shares itself, the name-entry screen and the game canvas through static
 * fields so other screens can reach them.
 */
public class PlaneMIDlet extends MIDlet implements Runnable {
    public static PlaneMIDlet instance;
    public static ScoreEntryScreen scoreEntryScreen = new ScoreEntryScreen();
    public static GameCanvas gameCanvas;
    public SplashCanvas trialCanvas;
    boolean initialized = false;
    Thread thread;

    public PlaneMIDlet() {
        this.thread = new Thread(this);
        // The instance assignment and splash setup happen only in the catch block, that is, when
        // the class lookup or opening the fixed record store throws. If both succeed, instance
        // stays unset and nothing is shown.
        if (!this.initialized) {
            try {
                Class.forName("com.fourthpass.billing.midp.TrialOnLaunches");
                RecordStore.openRecordStore("MASAPPEXP", false);
            } catch (Exception e) {
                e.printStackTrace();
                instance = this;
                // When a canvas already exists, its movement flags are cleared instead of showing
                // the splash.
                if (gameCanvas != null) {
                    gameCanvas.moveLeft = false;
                    gameCanvas.moveUp = false;
                    gameCanvas.moveRight = false;
                    gameCanvas.moveDown = false;
                } else {
                    this.trialCanvas = new SplashCanvas(100, 1, 10, 0, 0, this);
                    Display.getDisplay(this).setCurrent(this.trialCanvas);
                }
                this.initialized = true;
            }
        }
    }

    @Override
    public void startApp() {
    }

    @Override
    public void pauseApp() {
    }

    @Override
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Releases the canvas before destroying the MIDlet. It relies on instance having been set in
     * the constructor.
     */
    public static void exitGame() {
        PlaneMIDlet.scoreEntryScreen = null;
        gameCanvas.releaseResources();
        gameCanvas = null;
        PlaneMIDlet.instance.destroyApp(true);
        PlaneMIDlet.instance.notifyDestroyed();
        PlaneMIDlet.instance = null;
    }

    public void showGameCanvas() {
        this.trialCanvas = null;
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void startThread() {
        this.thread.start();
    }

    @Override
    public void run() {
        // Runs on this MIDlet's thread. The canvas starts repainting from its own constructor,
        // before loadImages finishes.
        PlaneMIDlet.gameCanvas = new GameCanvas(this);
        PlaneMIDlet.gameCanvas.loadImages();
    }
}
