/*
 * An existing MASAPPEXP record store must make a new PlaneMIDlet skip setup: no trial canvas, and
 * initialized stays false.
 */
package Plane;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class TrialTest {
	@Test
	public void expiredTrialShowsNothing() throws Exception {
		Phone.launch();
		RecordStore.openRecordStore("MASAPPEXP", true).closeRecordStore();
		PlaneMIDlet midlet = new PlaneMIDlet();
		assertNull(midlet.trialCanvas);
		assertFalse(midlet.initialized);
	}
}
