/*
 * Lets one thread pause until another reports an event, using named gates that all share one
 * monitor, lock. Each wait method sets its own volatile flag, waits on lock with a fixed timeout
 * and clears the flag; the matching notify method calls notifyAll only when that flag is set.
 * Because notifyAll wakes every thread waiting on lock, any gate's notify, or resetAllGates,
 * releases the waiters on every gate. A second group of methods polls party data every 2 s until
 * the listed team members are present or near. cinitclone and clears reset the flags and the lock.
 */
package app.automation;

public final class ThreadGate {

	/**
	 * Each flag is true only from the moment a wait call sets it until that waiter wakes, and it
	 * gates the matching notify method.
	 */
	private static volatile boolean replyAwaited = false;
	public static boolean actionPending = false;
	public static volatile boolean screenWaiting = false;
	private static volatile boolean stepWaiting = false;
	private static volatile boolean moveAwaited = false;
	private static volatile boolean spawnAwaited = false;
	private static volatile boolean attackAwaited = false;
	private static volatile boolean targetAwaited = false;
	private static volatile boolean skillAwaited = false;
	private static volatile boolean indefiniteWaiting = false;
	private static volatile boolean longReplyAwaited = false;
	private static volatile boolean chargeAwaited = false;
	private static volatile boolean respawnAwaited = false;
	private static volatile boolean syncAwaited = false;
	private static volatile boolean dialogAwaited = false;
	private static volatile boolean refreshPending = false;
	private static volatile boolean deviceVerifyWaiting = false;
	/**
	 * Single monitor for every gate; cinitclone replaces it and clears sets it to null.
	 */
	private static Object lock = new Object();
	/**
	 * castCount of skill1, taken when waitSkillCharge starts.
	 */
	private static int skillChargeSnapshot = 0;

	static {
		Static.regClass(50);
		cinitclone();
	}

	public static void waitReply() {

		synchronized (lock) {
			replyAwaited = true;
			try {
				// Timed-out and notified waits both continue here; this method does not report
				// which one happened.
				lock.wait(2000L);
				replyAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * With no waiter the call does nothing, so a notify sent before the wait begins is not
	 * remembered.
	 */
	public static void notifyReply() {
		if (replyAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				replyAwaited = false;
			}
		}
	}

	/**
	 * Returns true if woken within 500 ms and false on timeout or interrupt; for example, waking
	 * after 120 ms gives true.
	 */
	public static boolean waitBriefly() {
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			screenWaiting = true;
			try {
				lock.wait(500L);
				screenWaiting = false;
			} catch (InterruptedException ie) {
				// The interrupt status is restored so that callers further up can still see it.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 500L;
	}

	public static void notifyBriefly() {
		if (screenWaiting) {
			synchronized (lock) {
				lock.notifyAll();
				screenWaiting = false;
			}
		}
	}

	public static void waitStep() {
		synchronized (lock) {
			stepWaiting = true;
			try {
				lock.wait(2000L);
				stepWaiting = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyStep() {
		if (stepWaiting) {
			synchronized (lock) {
				lock.notifyAll();
				stepWaiting = false;
			}
		}
	}

	public static void waitMove() {
		synchronized (lock) {
			moveAwaited = true;
			try {
				lock.wait(2000L);
				moveAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyMove() {
		if (moveAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				moveAwaited = false;
			}
		}
	}

	/**
	 * No timeout: this returns only on a notifyAll on lock or on an interrupt.
	 */
	public static void waitIndefinitely() {
		synchronized (lock) {
			indefiniteWaiting = true;
			try {
				lock.wait();
				indefiniteWaiting = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyIndefinitely() {
		if (indefiniteWaiting) {
			synchronized (lock) {
				lock.notifyAll();
				indefiniteWaiting = false;
			}
		}
	}

	public static void waitSpawn() {
		synchronized (lock) {
			spawnAwaited = true;
			try {
				lock.wait(2000L);
				spawnAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifySpawn() {
		if (spawnAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				spawnAwaited = false;
			}
		}
	}

	public static void waitAttack() {
		synchronized (lock) {
			attackAwaited = true;
			try {
				lock.wait(2000L);
				attackAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyAttack() {
		if (attackAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				attackAwaited = false;
			}
		}
	}

	public static void waitTarget() {
		synchronized (lock) {
			targetAwaited = true;
			try {
				lock.wait(2000L);
				targetAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyTarget() {
		if (targetAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				targetAwaited = false;
			}
		}
	}

	/**
	 * Same pattern as waitBriefly, with a 2000 ms limit.
	 */
	public static boolean waitSkill() {
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			skillAwaited = true;
			try {
				lock.wait(2000L);
				skillAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 2000L;
	}

	public static void notifySkill() {
		if (skillAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				skillAwaited = false;
			}
		}
	}

	public static boolean waitLongReply() {
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			longReplyAwaited = true;
			try {
				lock.wait(7000L);
				longReplyAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 7000L;
	}

	public static void notifyLongReply() {
		if (longReplyAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				longReplyAwaited = false;
			}
		}
	}

	/**
	 * The result comes from castCount, not from elapsed time. A snapshot of 4 and a castCount of 5
	 * afterwards gives true even if the wait timed out; with no skill1 the result is always true.
	 */
	public static boolean waitSkillCharge() {
		skillChargeSnapshot = BaseAction.skill1 != null ? BaseAction.skill1.castCount : 0;
		synchronized (lock) {
			chargeAwaited = true;
			try {
				lock.wait(3000L);
				chargeAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
		return BaseAction.skill1 == null || BaseAction.skill1.castCount > skillChargeSnapshot;
	}

	public static void notifySkillCharge() {
		if (chargeAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				chargeAwaited = false;
			}
		}
	}

	public static void waitRespawn() {
		synchronized (lock) {
			respawnAwaited = true;
			try {
				lock.wait(3000L);
				respawnAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyRespawn() {
		if (respawnAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				respawnAwaited = false;
			}
		}
	}

	public static boolean waitSync() {
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			syncAwaited = true;
			try {
				lock.wait(5000L);
				syncAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 5000L;
	}

	public static void notifySync() {
		if (syncAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				syncAwaited = false;
			}
		}
	}

	public static boolean waitDialog() {
		long timeout = 20000L;
		if (timeout < 0L) {
			synchronized (lock) {
				dialogAwaited = true;
				try {
					lock.wait();
					dialogAwaited = false;
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
			if (AbortFlag.aborted) {
				AbortFlag.aborted = false;
				return false;
			}
			return true;
		} else {
			long waitStart = System.currentTimeMillis();
			synchronized (lock) {
				dialogAwaited = true;
				try {
					lock.wait(timeout);
					dialogAwaited = false;
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
			// aborted is cleared here, so one abort cancels only one dialog wait; otherwise true
			// means woken within 20 s.
			if (AbortFlag.aborted) {
				AbortFlag.aborted = false;
				return false;
			}
			long timeTaken = System.currentTimeMillis() - waitStart;
			return timeTaken < timeout;
		}
	}

	public static void notifyDialog() {
		if (dialogAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				dialogAwaited = false;
			}
		}
	}

	public static void waitRefresh() {
		synchronized (lock) {
			refreshPending = true;
			try {
				lock.wait(500L);
				refreshPending = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyRefresh() {
		if (refreshPending) {
			synchronized (lock) {
				lock.notifyAll();
				refreshPending = false;
			}
		}
	}

	public static boolean waitDeviceVerification() {
		System.out.println("WaitDV");
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			deviceVerifyWaiting = true;
			try {
				lock.wait(10000L);
				deviceVerifyWaiting = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 10000L;
	}

	public static void notifyDeviceVerification() {
		System.out.println("NotifyDV");
		if (deviceVerifyWaiting) {
			synchronized (lock) {
				lock.notifyAll();
				deviceVerifyWaiting = false;
			}
		}
	}

	/**
	 * Every name in teamNames must match a party member whose character is loaded and within
	 * distance 100 of the player. The first match by name decides, and an empty list yields true.
	 */
	public static boolean areTargetsInRange() {
		for (int i = 0; i < LevelManager.teamNames.size(); ++i) {
			String name = (String) LevelManager.teamNames
					.elementAt(i);
			boolean found = false;
			for (int j = 0; j < ObjectManager.partyMembers.size(); ++j) {
				UnitInfo unit = (UnitInfo) ObjectManager.partyMembers
						.elementAt(j);
				if (unit.name.equals(name)) {
					if (unit.character == null || MathUtil.distance(
							Player.getSelf().x,
							Player.getSelf().y, unit.character.x,
							unit.character.y) > 100) {
						return false;
					}
					found = true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Like areTargetsInRange, but only needs the names to be present in partyMembers.
	 */
	public static boolean areTargetsVisible() {
		for (int i = 0; i < LevelManager.teamNames.size(); ++i) {
			String name = (String) LevelManager.teamNames
					.elementAt(i);
			boolean found = false;
			for (int j = 0; j < ObjectManager.partyMembers.size(); ++j) {
				UnitInfo unit = (UnitInfo) ObjectManager.partyMembers
						.elementAt(j);
				if (unit.name.equals(name)) {
					found = true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns at once when there is no team leader. Otherwise it polls every 2 s and checks before
	 * each sleep, so with timeout 5000 the checks fall at 0, 2, 4 and 6 s and it returns after
	 * about 6 s. It returns the same way on success or on timeout.
	 */
	public static void waitForTargetsInRange(long timeout) throws InterruptedException {
		if (LevelManager.teamLeader == null) {
			return;
		}
		long waitStart = System.currentTimeMillis();
		while (!(areTargetsInRange())
				&& System.currentTimeMillis() - waitStart < timeout) {
			Thread.sleep(2000L);
		}
	}

	/**
	 * Waits until every named member has a loaded character, ignoring distance, for at most 300000
	 * ms (5 minutes).
	 */
	public static void waitForTargetsEngaged() throws InterruptedException {
		boolean done = false;
		if (LevelManager.teamLeader == null) {
			return;
		}
		long waitStart = System.currentTimeMillis();
		while (!done) {
			done = true;
			for (int i = 0; i < LevelManager.teamNames.size(); ++i) {
				String name = (String) LevelManager.teamNames
						.elementAt(i);
				boolean found = false;
				for (int j = 0; j < ObjectManager.partyMembers.size(); ++j) {
					UnitInfo unit = (UnitInfo) ObjectManager.partyMembers
							.elementAt(j);
					if (unit.name.equals(name)) {
						if (unit.character == null) {
							done = false;
							break;
						}
						found = true;
						break;
					}
				}
				if (!found) {
					done = false;
					break;
				}
			}
			if (done || System.currentTimeMillis() - waitStart >= 300000L) {
				return;
			}
			Thread.sleep(2000L);
		}
	}

	/**
	 * Waits up to 60 s for all the names to appear in partyMembers.
	 */
	public static void waitForTargetsVisible() throws InterruptedException {
		if (LevelManager.teamLeader == null) {
			return;
		}
		long waitStart = System.currentTimeMillis();
		while (!(areTargetsVisible())
				&& System.currentTimeMillis() - waitStart < 60000L) {
			Thread.sleep(2000L);
		}
	}

	/**
	 * Waiters are woken before the flags are cleared; deviceVerifyWaiting and skillChargeSnapshot
	 * are left as they are.
	 */
	public static void resetAllGates() {
		synchronized (lock) {
			lock.notifyAll();
		}
		stepWaiting = false;
		screenWaiting = false;
		spawnAwaited = false;
		replyAwaited = false;
		moveAwaited = false;
		attackAwaited = false;
		targetAwaited = false;
		skillAwaited = false;
		indefiniteWaiting = false;
		actionPending = false;
		longReplyAwaited = false;
		chargeAwaited = false;
		respawnAwaited = false;
		syncAwaited = false;
		dialogAwaited = false;
		refreshPending = false;
		GameState.awaiting = false;
		GameState.resetWaits();
	}

	public static void cinitclone() {
		replyAwaited = false;
		actionPending = false;
		screenWaiting = false;
		stepWaiting = false;
		moveAwaited = false;
		spawnAwaited = false;
		attackAwaited = false;
		targetAwaited = false;
		skillAwaited = false;
		indefiniteWaiting = false;
		longReplyAwaited = false;
		chargeAwaited = false;
		respawnAwaited = false;
		syncAwaited = false;
		dialogAwaited = false;
		refreshPending = false;
		deviceVerifyWaiting = false;
		// Threads still waiting on the old lock are not reached by later notify calls, which use
		// the new object.
		lock = new Object();
	}

	public static void clears() {
		ThreadGate.replyAwaited = false;
		ThreadGate.actionPending = false;
		ThreadGate.screenWaiting = false;
		ThreadGate.stepWaiting = false;
		ThreadGate.moveAwaited = false;
		ThreadGate.spawnAwaited = false;
		ThreadGate.attackAwaited = false;
		ThreadGate.targetAwaited = false;
		ThreadGate.skillAwaited = false;
		ThreadGate.indefiniteWaiting = false;
		ThreadGate.longReplyAwaited = false;
		ThreadGate.chargeAwaited = false;
		ThreadGate.respawnAwaited = false;
		ThreadGate.syncAwaited = false;
		ThreadGate.dialogAwaited = false;
		ThreadGate.refreshPending = false;
		ThreadGate.deviceVerifyWaiting = false;
		// With lock set to null, any wait method throws NullPointerException at synchronized, so
		// cinitclone must run before the gates are used again.
		ThreadGate.lock = null;
		ThreadGate.skillChargeSnapshot = 0;
	}
}
