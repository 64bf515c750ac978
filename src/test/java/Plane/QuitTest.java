/*
 * Pressing -3 then -5 on the fresh menu and painting once must leave both PlaneMIDlet statics and
 * the canvas's sprites null.
 */
package Plane;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class QuitTest {
	@Test
	public void quitReleasesAndEnds() throws Exception {
		GameCanvas canvas = Phone.start();
		canvas.keyPressed(-3);
		canvas.keyPressed(-5);
		Phone.paint(canvas);
		assertNull(PlaneMIDlet.gameCanvas);
		assertNull(PlaneMIDlet.instance);
		assertNull(canvas.sprites);
	}
}
