/*
 * Tests the wait gates: each wait returns true when notified before its timeout and false when it
 * times out, is interrupted or sees the gate reset. It also tests the monster checks against
 * GameWorld.units and the names set in Constants. Notifies come from other threads through the
 * later helper.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The wait gates: a notify ends a wait early, else its timeout does; the monster checks. */
class WaitSignalsTest extends Fixture {
	private static void later(final Runnable r) {
		standin.Server.answer(r, 200L);
	}

	@Test
	void aWaitReturnsOnItsNotifyOrAfterItsTimeout() {
		later(new Runnable() {
			public void run() {
				WaitSignals.notifyShortPoll();
			}
		});
		// The notify arrives at about 200 ms, ending the wait early.
		assertTrue(WaitSignals.waitForShortPoll());
		long start = System.currentTimeMillis();
		// With no notify, the wait fails after at least 500 ms.
		assertFalse(WaitSignals.waitForShortPoll());
		assertTrue(System.currentTimeMillis() - start >= 500L);
		later(new Runnable() {
			public void run() {
				WaitSignals.notifyLoad();
			}
		});
		start = System.currentTimeMillis();
		assertTrue(WaitSignals.waitForLoad());
		assertTrue(System.currentTimeMillis() - start < 1000L);
		// A notify with no thread waiting.
		WaitSignals.notifyLoad();
		later(new Runnable() {
			public void run() {
				Dialog.pressed = true;
				WaitSignals.notifyDialog();
			}
		});
		// Even though it is notified, the dialog wait fails, and the pressed flag set by the
		// notifier ends up false.
		assertFalse(WaitSignals.waitForDialog());
		assertFalse(Dialog.pressed);
	}

	@Test
	void anInterruptedWaitFailsAndAWaitEndedByAResetLeavesNoFlagForALaterNotify() {
		Thread.currentThread().interrupt();
		// A thread already interrupted fails the wait at once.
		assertFalse(WaitSignals.waitForShortPoll());
		// Thread.interrupted also clears the flag, so later tests do not inherit it.
		assertTrue(Thread.interrupted());
		later(new Runnable() {
			public void run() {
				WaitSignals.resetAll();
			}
		});
		// A reset during the wait ends it with true.
		assertTrue(WaitSignals.waitForDv());
		later(new Runnable() {
			public void run() {
				WaitSignals.notifyDv();
			}
		});
		// The notifyDv that comes later does not end this short-poll wait, which times out.
		assertFalse(WaitSignals.waitForShortPoll());
	}

	@Test
	void theMonsterChecksAnswerFromTheUnitsAndTheNamesInTheSettings() throws Exception {
		run("player x=0 y=0", "constants requiredNames=Rong,Ho levelData=1", "unit name=Rong pos.x=50 pos.y=0");
		// Ho is still missing from the units.
		assertFalse(WaitSignals.allMonstersPresent());
		run("unit name=Ho");
		assertTrue(WaitSignals.allMonstersPresent());
		// Rong is at distance 50, and the first Ho unit, given no position, fails the nearness
		// check.
		assertFalse(WaitSignals.allMonstersNear());
		run("unit name=Ho pos.x=0 pos.y=100");
		// Drops the first Ho unit and keeps the one at (0,100).
		GameWorld.units.removeElementAt(1);
		// Rong at 50 and Ho at 100 both pass from (0,0).
		assertTrue(WaitSignals.allMonstersNear());
		run("player x=200");
		// From x 200, the check fails.
		assertFalse(WaitSignals.allMonstersNear());
		// With levelData set, this returns.
		WaitSignals.waitForMonsterData();
		Constants.levelData = null;
		long start = System.currentTimeMillis();
		// Returns in under a second despite the 60 s limit.
		WaitSignals.waitForMonstersNear(60000L);
		assertTrue(System.currentTimeMillis() - start < 1000L);
	}
}
