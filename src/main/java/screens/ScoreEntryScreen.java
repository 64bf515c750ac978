/*
 * Collects a name of up to eight characters; its only command inserts that name, as typed and even
 * when empty, with the canvas's current score into canvas.rankings, marks the score as submitted
 * and shows the game canvas again.
 */
package screens;

import Plane.GameCanvas;
import Plane.PlaneMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Asks for a name when the score enters the open ranking, then shows the ranking again.
 */
public class ScoreEntryScreen extends TextBox implements CommandListener {

	public ScoreEntryScreen() {
		super("请输入您的名字", "", 8, TextField.ANY);
		addCommand(new Command("确定", Command.OK, 1));
		setCommandListener(this);
	}// End ScoreEntryScreen

	public void commandAction(Command command, Displayable displayable) {
		GameCanvas canvas = PlaneMIDlet.gameCanvas;
		canvas.rankings.insert(getString(), canvas.score);
		canvas.scoreSubmitted = true;
		Display.getDisplay(PlaneMIDlet.instance).setCurrent(canvas);
	}// End commandAction
}// End ScoreEntryScreen
