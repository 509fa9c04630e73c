package app.automation;

public final class ThreadGate {

	private static boolean replyAwaited = false;
	public static boolean actionPending = false;
	public static boolean screenWaiting = false;
	private static boolean stepWaiting = false;
	private static boolean stepPending = false;
	private static boolean moveWaiting = false;
	private static boolean movePending = false;
	private static boolean spawnPending = false;
	private static boolean indefinitePending = false;
	private static boolean indefiniteWaiting = false;
	private static boolean targetWaiting = false;
	private static boolean spawnWaiting = false;
	private static boolean attackWaiting = false;
	private static boolean attackPending = false;
	private static boolean targetPending = false;
	private static boolean refreshPending = false;
	private static boolean deviceVerifyWaiting = false;
	private static Object lock = new Object();
	private static int skillChargeSnapshot = 0;

	static {
		Static.regClass(50);
		cinitclone();
	}

	public static void waitReply() {

		replyAwaited = true;
		synchronized (lock) {
			try {
				lock.wait(2000L);
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifyReply() {
		if (replyAwaited) {
			synchronized (lock) {
				lock.notifyAll();
			}
			replyAwaited = false;
		}
	}

	public static boolean waitBriefly() {
		screenWaiting = true;
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			try {
				lock.wait(500L);
			} catch (InterruptedException ie) {
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 500L;
	}

	public static void notifyBriefly() {
		if (screenWaiting) {
			synchronized (lock) {
				lock.notifyAll();
			}
			screenWaiting = false;
		}
	}

	public static void waitStep() {
		stepWaiting = true;
		synchronized (lock) {
			try {
				lock.wait(2000L);
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifyStep() {
		if (stepWaiting) {
			synchronized (lock) {
				lock.notifyAll();
			}
			stepWaiting = false;
		}
	}

	public static void waitMove() {
		stepPending = true;
		synchronized (lock) {
			try {
				lock.wait(2000L);
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifyMove() {
		if (stepPending) {
			synchronized (lock) {
				lock.notifyAll();
			}
			stepPending = false;
		}
	}

	public static void waitIndefinitely() {
		indefiniteWaiting = true;
		synchronized (lock) {
			try {
				lock.wait();
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifyIndefinitely() {
		if (indefiniteWaiting) {
			synchronized (lock) {
				lock.notifyAll();
			}
			indefiniteWaiting = false;
		}
	}

	public static void waitSpawn() {
		moveWaiting = true;
		synchronized (lock) {
			try {
				lock.wait(2000L);
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifySpawn() {
		if (moveWaiting) {
			synchronized (lock) {
				lock.notifyAll();
			}
			moveWaiting = false;
		}
	}

	public static void waitAttack() {
		movePending = true;
		synchronized (lock) {
			try {
				lock.wait(2000L);
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifyAttack() {
		if (movePending) {
			synchronized (lock) {
				lock.notifyAll();
			}
			movePending = false;
		}
	}

	public static void waitTarget() {
		spawnPending = true;
		synchronized (lock) {
			try {
				lock.wait(2000L);
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifyTarget() {
		if (spawnPending) {
			synchronized (lock) {
				lock.notifyAll();
			}
			spawnPending = false;
		}
	}

	public static boolean waitSkill() {
		indefinitePending = true;
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			try {
				lock.wait(2000L);
			} catch (InterruptedException ie) {
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 2000L;
	}

	public static void notifySkill() {
		if (indefinitePending) {
			synchronized (lock) {
				lock.notifyAll();
			}
			indefinitePending = false;
		}
	}

	public static boolean waitLongReply() {
		targetWaiting = true;
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			try {
				lock.wait(7000L);
			} catch (InterruptedException ie) {
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 7000L;
	}

	public static void notifyLongReply() {
		if (targetWaiting) {
			synchronized (lock) {
				lock.notifyAll();
			}
			targetWaiting = false;
		}
	}

	public static boolean waitSkillCharge() {
		skillChargeSnapshot = BaseAction.skill1 != null ? BaseAction.skill1.castCount : 0;
		spawnWaiting = true;
		synchronized (lock) {
			try {
				lock.wait(3000L);
			} catch (InterruptedException ie) {
			}
		}
		return BaseAction.skill1 == null || BaseAction.skill1.castCount > skillChargeSnapshot;
	}

	public static void notifySkillCharge() {
		if (spawnWaiting) {
			synchronized (lock) {
				lock.notifyAll();
			}
			spawnWaiting = false;
		}
	}

	public static void waitRespawn() {
		attackWaiting = true;
		synchronized (lock) {
			try {
				lock.wait(3000L);
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifyRespawn() {
		if (attackWaiting) {
			synchronized (lock) {
				lock.notifyAll();
			}
			attackWaiting = false;
		}
	}

	public static boolean waitSync() {
		attackPending = true;
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			try {
				lock.wait(5000L);
			} catch (InterruptedException ie) {
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 5000L;
	}

	public static void notifySync() {
		if (attackPending) {
			synchronized (lock) {
				lock.notifyAll();
			}
			attackPending = false;
		}
	}

	public static boolean waitDialog() {
		targetPending = true;
		long timeout = 20000L;
		if (timeout < 0L) {
			synchronized (lock) {
				try {
					lock.wait();
				} catch (InterruptedException ie) {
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
				try {
					lock.wait(timeout);
				} catch (InterruptedException ie) {
				}
			}
			if (AbortFlag.aborted) {
				AbortFlag.aborted = false;
				return false;
			}
			long timeTaken = System.currentTimeMillis() - waitStart;
			return timeTaken < timeout;
		}
	}

	public static void notifyDialog() {
		if (targetPending) {
			synchronized (lock) {
				lock.notifyAll();
			}
			targetPending = false;
		}
	}

	public static void waitRefresh() {
		refreshPending = true;
		synchronized (lock) {
			try {
				lock.wait(500L);
			} catch (InterruptedException ie) {
			}
		}
	}

	public static void notifyRefresh() {
		if (refreshPending) {
			synchronized (lock) {
				lock.notifyAll();
			}
			refreshPending = false;
		}
	}

	public static boolean waitDeviceVerification() {
		System.out.println("WaitDV");
		deviceVerifyWaiting = true;
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			try {
				lock.wait(10000L);
			} catch (InterruptedException ie) {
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
			}
			deviceVerifyWaiting = false;
		}
	}

	public static boolean areTargetsInRange() {
		for (int i = 0; i < LevelManager.teamNames.size(); ++i) {
			String id = (String) LevelManager.teamNames
					.elementAt(i);
			boolean b = false;
			for (int j = 0; j < ObjectManager.partyMembers.size(); ++j) {
				UnitInfo unit = (UnitInfo) ObjectManager.partyMembers
						.elementAt(j);
				if (unit.name.equals(id)) {
					if (unit.character == null || MathUtil.distance(
							Player.getSelf().x,
							Player.getSelf().y, unit.character.x,
							unit.character.y) > 100) {
						return false;
					}
					b = true;
					break;
				}
			}
			if (!b) {
				return false;
			}
		}
		return true;
	}

	public static boolean areTargetsVisible() {
		for (int i = 0; i < LevelManager.teamNames.size(); ++i) {
			String id = (String) LevelManager.teamNames
					.elementAt(i);
			boolean b = false;
			for (int j = 0; j < ObjectManager.partyMembers.size(); ++j) {
				UnitInfo unit = (UnitInfo) ObjectManager.partyMembers
						.elementAt(j);
				if (unit.name.equals(id)) {
					b = true;
					break;
				}
			}
			if (!b) {
				return false;
			}
		}
		return true;
	}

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

	public static void waitForTargetsEngaged() throws InterruptedException {
		boolean done = false;
		if (LevelManager.teamLeader == null) {
			return;
		}
		long waitStart = System.currentTimeMillis();
		while (!done) {
			done = true;
			for (int i = 0; i < LevelManager.teamNames.size(); ++i) {
				String id = (String) LevelManager.teamNames
						.elementAt(i);
				boolean b = false;
				for (int j = 0; j < ObjectManager.partyMembers.size(); ++j) {
					UnitInfo unit = (UnitInfo) ObjectManager.partyMembers
							.elementAt(j);
					if (unit.name.equals(id)) {
						if (unit.character == null) {
							done = false;
							break;
						}
						b = true;
						break;
					}
				}
				if (!b) {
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

	public static void resetAllGates() {
		synchronized (lock) {
			lock.notifyAll();
		}
		stepWaiting = false;
		screenWaiting = false;
		moveWaiting = false;
		replyAwaited = false;
		stepPending = false;
		movePending = false;
		spawnPending = false;
		indefinitePending = false;
		indefiniteWaiting = false;
		actionPending = false;
		targetWaiting = false;
		spawnWaiting = false;
		attackWaiting = false;
		attackPending = false;
		targetPending = false;
		refreshPending = false;
		GameState.awaiting = false;
		GameState.resetWaits();
	}

	public static void cinitclone() {
		replyAwaited = false;
		actionPending = false;
		screenWaiting = false;
		stepWaiting = false;
		stepPending = false;
		moveWaiting = false;
		movePending = false;
		spawnPending = false;
		indefinitePending = false;
		indefiniteWaiting = false;
		targetWaiting = false;
		spawnWaiting = false;
		attackWaiting = false;
		attackPending = false;
		targetPending = false;
		refreshPending = false;
		deviceVerifyWaiting = false;
		lock = new Object();
	}

	public static void clears() {
		ThreadGate.replyAwaited = false;
		ThreadGate.actionPending = false;
		ThreadGate.screenWaiting = false;
		ThreadGate.stepWaiting = false;
		ThreadGate.stepPending = false;
		ThreadGate.moveWaiting = false;
		ThreadGate.movePending = false;
		ThreadGate.spawnPending = false;
		ThreadGate.indefinitePending = false;
		ThreadGate.indefiniteWaiting = false;
		ThreadGate.targetWaiting = false;
		ThreadGate.spawnWaiting = false;
		ThreadGate.attackWaiting = false;
		ThreadGate.attackPending = false;
		ThreadGate.targetPending = false;
		ThreadGate.refreshPending = false;
		ThreadGate.deviceVerifyWaiting = false;
		ThreadGate.lock = null;
		ThreadGate.skillChargeSnapshot = 0;
	}
}
