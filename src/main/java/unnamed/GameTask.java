package unnamed;

import java.util.Vector;

/**
 * The base of the automation's tasks: the place a task keeps to, travel there, targeting and
 * attack, the shared stop and wait flags, and the runner that ticks a task.
 */
public class GameTask {
	/** The current skill. */
	public static Skill skill1;
	/** Set once the running task is stopped. */
	public static boolean stopped;
	/** The goal that guards the next run. */
	public static TaskCondition goal;
	public static final Vector targetMobs = new Vector();
	public static final Vector targetIds = targetMobs;
	public static final Vector targetPlayers = new Vector();
	public static final Vector targets = targetPlayers;
	private static boolean waiting;

	public int screenId = -1;
	public int mapId = -1;
	public int targetMapId = -1;
	public int targetZoneId = -1;
	public int targetX = -1;
	public int targetY = -1;
	public boolean validScreen;
	public boolean persistent;
	public long lastActionTime;
	public long lastAttack;

	public void init() {
		stopped = false;
		waiting = false;
	}

	public void clearState() {
		init();
	}

	/** Starts a run; a task that keeps state of its own overrides it. */
	public void reset() {
		init();
	}

	public void tick() throws InterruptedException {
		update();
	}

	public void update() {
	}

	/**
	 * Resets the task, then ticks it at most ticks times, 100 ms apart, until it stops itself or
	 * the goal holds. Returns the ticks run.
	 */
	public final int run(int ticks) throws InterruptedException {
		reset();
		int n = 0;
		while (n < ticks) {
			tick();
			n++;
			delay(100L);
			if (stopped || goal != null && goal.hasLeveledUp(Player.getSelf())) {
				break;
			}
		}
		goal = null;
		return n;
	}

	public static void clearAll() {
		stopped = true;
	}

	public final void finish() {
		clearAll();
	}

	public static boolean isBusy() {
		return Player.getSelf().busy;
	}

	public static boolean isPaused() {
		return isBusy();
	}

	public static void setWaiting(boolean on) {
		waiting = on;
	}

	public static void setPaused(boolean on) {
		setWaiting(on);
	}

	public static boolean isWaiting() {
		return waiting;
	}

	public static void delay(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public static void pause(long ms) {
		delay(ms);
	}

	/** Goes to the map, then the zone (a negative zone: any), then the place (negative: none). */
	public void goToMap(int map, int zone, int x, int y) {
		if (GameStatus.mapId != map) {
			PacketSender.getInstance().sendChangeScreen(map, zone);
			WaitSignals.waitForLoad();
		} else if (zone >= 0 && GameStatus.zoneId != zone) {
			changeZone(zone);
		}
		Player self = Player.getSelf();
		if (x >= 0 && y >= 0 && (self.x != x || self.y != y)) {
			Player.moveTo(x, y);
		}
	}

	public void navigate(int map, int zone, int x, int y) {
		goToMap(map, zone, x, y);
	}

	public void changeLevel(int map, int zone, int x, int y) {
		goToMap(map, zone, x, y);
	}

	public void changeZone(int zone) {
		PacketSender.getInstance().sendChangeMap(zone, -1);
		WaitSignals.waitForLoad();
	}

	public void setLevel(int zone) {
		changeZone(zone);
	}

	public void leaveMap() {
		ServerConnection.getInstance().leaveMap();
	}

	public void retry() {
		leaveMap();
	}

	public boolean needsRecovery() {
		return Player.getSelf().dead;
	}

	public void recover(boolean here) {
		ServerConnection.getInstance().revive(here);
	}

	public void approach(Player p) {
		Player.moveTo(p.x, p.y);
	}

	public void approach(SkillInfo mob) {
		Player.moveTo(mob.x, mob.y);
	}

	/** The nearest live monster. */
	public static SkillInfo nearest(int x, int y) {
		SkillInfo best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < GameWorld.mobs.size(); i++) {
			SkillInfo mob = (SkillInfo) GameWorld.mobs.elementAt(i);
			int d = MathUtil.distance(x, y, mob.x, mob.y);
			if (mob.hp > 0 && mob.status != 0 && mob.status != 1 && d < bestDistance) {
				best = mob;
				bestDistance = d;
			}
		}
		return best;
	}

	protected SkillInfo findTarget(Player player, int skill, int target, Player other, boolean flag) {
		return nearest(player.x, player.y);
	}

	protected void prepareTarget(int target, boolean flag) {
		selectTarget(target);
	}

	private static SkillInfo mobAt(int index) {
		return index >= 0 && index < GameWorld.mobs.size() ? (SkillInfo) GameWorld.mobs.elementAt(index) : null;
	}

	/** Focuses the monster at this index of the world's list; -1 drops the focus. */
	public void selectTarget(int index) {
		Player.getSelf().focusedMob = mobAt(index);
	}

	public void endTick(int index) {
		selectTarget(index);
	}

	/** The index of the monster that the task's targeting picks, or -1. */
	public int resolveTarget(int skill, int target, int flag) {
		return GameWorld.mobs.indexOf(findTarget(Player.getSelf(), skill, target, null, flag != 0));
	}

	/**
	 * Attacks with the held skill of this template id (-1: the current skill) the monster at
	 * this index (-1: the one the task's targeting picks), walking up to it when out of range.
	 */
	public void useAt(int skill, int target) {
		Player self = Player.getSelf();
		SkillInfo mob = target >= 0 ? mobAt(target) : findTarget(self, skill, target, null, false);
		Skill s = skill < 0 ? skill1 : null;
		for (int i = 0; skill >= 0 && i < self.skills.size(); i++) {
			if (((Skill) self.skills.elementAt(i)).template.id == skill) {
				s = (Skill) self.skills.elementAt(i);
			}
		}
		if (mob == null || s == null) {
			return;
		}
		self.focusedMob = mob;
		if (MathUtil.abs(self.x - mob.x) > s.rangeX || MathUtil.abs(self.y - mob.y) > s.rangeY) {
			approach(mob);
		}
		ServerConnection.getInstance().selectSkill(s.template.id);
		targetMobs.removeAllElements();
		targetPlayers.removeAllElements();
		targetMobs.addElement(mob);
		ServerConnection.getInstance().attack(targetMobs, targetPlayers, 1);
		lastActionTime = System.currentTimeMillis();
	}
}
