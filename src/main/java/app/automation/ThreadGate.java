package app.automation;

public final class ThreadGate {

	private static volatile boolean replyAwaited = false;
	public static boolean actionPending = false;
	public static volatile boolean screenWaiting = false;
	private static volatile boolean stepWaiting = false;
	private static volatile boolean stepPending = false;
	private static volatile boolean moveWaiting = false;
	private static volatile boolean movePending = false;
	private static volatile boolean spawnPending = false;
	private static volatile boolean indefinitePending = false;
	private static volatile boolean indefiniteWaiting = false;
	private static volatile boolean targetWaiting = false;
	private static volatile boolean spawnWaiting = false;
	private static volatile boolean attackWaiting = false;
	private static volatile boolean attackPending = false;
	private static volatile boolean targetPending = false;
	private static volatile boolean refreshPending = false;
	private static volatile boolean deviceVerifyWaiting = false;
	private static Object lock = new Object();
	private static int skillChargeSnapshot = 0;

	static {
		Static.regClass(50);
		cinitclone();
	}

	public static void waitReply() {

		synchronized (lock) {
			replyAwaited = true;
			try {
				lock.wait(2000L);
				replyAwaited = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyReply() {
		if (replyAwaited) {
			synchronized (lock) {
				lock.notifyAll();
				replyAwaited = false;
			}
		}
	}

	public static boolean waitBriefly() {
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			screenWaiting = true;
			try {
				lock.wait(500L);
				screenWaiting = false;
			} catch (InterruptedException ie) {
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
			stepPending = true;
			try {
				lock.wait(2000L);
				stepPending = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyMove() {
		if (stepPending) {
			synchronized (lock) {
				lock.notifyAll();
				stepPending = false;
			}
		}
	}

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
			moveWaiting = true;
			try {
				lock.wait(2000L);
				moveWaiting = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifySpawn() {
		if (moveWaiting) {
			synchronized (lock) {
				lock.notifyAll();
				moveWaiting = false;
			}
		}
	}

	public static void waitAttack() {
		synchronized (lock) {
			movePending = true;
			try {
				lock.wait(2000L);
				movePending = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyAttack() {
		if (movePending) {
			synchronized (lock) {
				lock.notifyAll();
				movePending = false;
			}
		}
	}

	public static void waitTarget() {
		synchronized (lock) {
			spawnPending = true;
			try {
				lock.wait(2000L);
				spawnPending = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyTarget() {
		if (spawnPending) {
			synchronized (lock) {
				lock.notifyAll();
				spawnPending = false;
			}
		}
	}

	public static boolean waitSkill() {
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			indefinitePending = true;
			try {
				lock.wait(2000L);
				indefinitePending = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 2000L;
	}

	public static void notifySkill() {
		if (indefinitePending) {
			synchronized (lock) {
				lock.notifyAll();
				indefinitePending = false;
			}
		}
	}

	public static boolean waitLongReply() {
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			targetWaiting = true;
			try {
				lock.wait(7000L);
				targetWaiting = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 7000L;
	}

	public static void notifyLongReply() {
		if (targetWaiting) {
			synchronized (lock) {
				lock.notifyAll();
				targetWaiting = false;
			}
		}
	}

	public static boolean waitSkillCharge() {
		skillChargeSnapshot = BaseAction.skill1 != null ? BaseAction.skill1.castCount : 0;
		synchronized (lock) {
			spawnWaiting = true;
			try {
				lock.wait(3000L);
				spawnWaiting = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
		return BaseAction.skill1 == null || BaseAction.skill1.castCount > skillChargeSnapshot;
	}

	public static void notifySkillCharge() {
		if (spawnWaiting) {
			synchronized (lock) {
				lock.notifyAll();
				spawnWaiting = false;
			}
		}
	}

	public static void waitRespawn() {
		synchronized (lock) {
			attackWaiting = true;
			try {
				lock.wait(3000L);
				attackWaiting = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notifyRespawn() {
		if (attackWaiting) {
			synchronized (lock) {
				lock.notifyAll();
				attackWaiting = false;
			}
		}
	}

	public static boolean waitSync() {
		long waitStart = System.currentTimeMillis();
		synchronized (lock) {
			attackPending = true;
			try {
				lock.wait(5000L);
				attackPending = false;
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		long timeTaken = System.currentTimeMillis() - waitStart;
		return timeTaken < 5000L;
	}

	public static void notifySync() {
		if (attackPending) {
			synchronized (lock) {
				lock.notifyAll();
				attackPending = false;
			}
		}
	}

	public static boolean waitDialog() {
		long timeout = 20000L;
		if (timeout < 0L) {
			synchronized (lock) {
				targetPending = true;
				try {
					lock.wait();
					targetPending = false;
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
				targetPending = true;
				try {
					lock.wait(timeout);
					targetPending = false;
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					return false;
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
				targetPending = false;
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
