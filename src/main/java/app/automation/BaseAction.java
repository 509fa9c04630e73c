package app.automation;

import java.util.Vector;

/**
 * The base of the tasks: their target place, travel, targeting and attack, the waiting flag
 * (set while a map or zone change is awaited) and the runner that ticks a task.
 */
public abstract class BaseAction {
	public static SkillState skill1;
	public static boolean noRevive;
	public static final Vector mobTargets = new Vector();
	public static final Vector charTargets = new Vector();
	public static final Vector selected = mobTargets;
	public static final Vector extra = charTargets;
	/** The goal that guards the next run; the runner ends that run once it holds. */
	public static BaseQuest goal;
	static boolean stopped;
	private static int dayTD;
	private static boolean angel;

	public int targetMapId = -1, targetZoneId = -1, targetX = -1, targetY = -1;
	public int targetMap = -1, targetPos = -1;
	public boolean anyZone, enabled;
	public long lastActionTime, lastAttack;
	private int step;

	/**
	 * Begins the task, then ticks it every 100 ms, at most ticks times, until it stops itself
	 * or the goal holds. The goal guards this run only. Returns the ticks run.
	 */
	public final int run(int ticks) throws InterruptedException {
		begin();
		int n = 0;
		while (n < ticks && !stopped && (goal == null || !goal.isLevelReached(Player.getSelf()))) {
			update();
			n++;
			Thread.sleep(100L);
		}
		goal = null;
		return n;
	}

	public void begin() {
		stopped = false;
		step = 0;
		setWaiting(false);
	}

	public void update() throws InterruptedException {
		act();
	}

	public void act() throws InterruptedException {
	}

	public void resetState() {
		targetMapId = targetMap = -1;
		targetZoneId = targetPos = -1;
		targetX = targetY = -1;
		anyZone = enabled = false;
		lastActionTime = lastAttack = 0L;
		step = 0;
		mobTargets.removeAllElements();
		charTargets.removeAllElements();
	}

	public void reset() {
		resetState();
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void nextStep(int step) {
		setStep(step);
	}

	/** Whether a map or zone change is awaited; the files ask and set it under several names. */
	public static boolean isWaiting() {
		return GameState.awaiting;
	}

	public static boolean isHalted() {
		return isWaiting();
	}

	public static boolean needsReturn() {
		return isWaiting();
	}

	public static boolean isBusy() {
		return isWaiting();
	}

	public static boolean isAreaClear() {
		return isWaiting();
	}

	public static void setWaiting(boolean waiting) {
		GameState.awaiting = waiting;
	}

	public static void standBy(boolean waiting) {
		setWaiting(waiting);
	}

	public static void goHome(boolean waiting) {
		setWaiting(waiting);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public static void delay(long ms) {
		sleep(ms);
	}

	/**
	 * Asks for the map (with zone and place) or, on the map, for the zone, then waits on the
	 * map-load gate; on the map and zone it walks to the place.
	 */
	public static void travelTo(int map, int zone, int x, int y) {
		if (GameState.mapId != map) {
			PacketSender.getInstance().changeMap(map, zone, x, y);
		} else if (zone >= 0 && GameState.zoneId != zone) {
			PacketSender.getInstance().changeZone(zone, -1);
		} else {
			if (x >= 0 && y >= 0) {
				Player.moveTo(x, y);
			}
			return;
		}
		GameState.waitForZone();
	}

	public static void moveTo(int map, int pos, int x, int y) {
		travelTo(map, pos, x, y);
	}

	public static void changeZone(int zone) {
		travelTo(GameState.mapId, zone, -1, -1);
	}

	public void moveToY(int pos) {
		changeZone(pos);
	}

	public static void approach(Player p) {
		Player.moveTo(p.x, p.y);
	}

	public void moveNear(MobInfo m) {
		Player.moveTo(m.x, m.y);
	}

	/** Clears the player's target. */
	public static void recover() {
		Player.getSelf().target = null;
		Player.getSelf().focus = null;
	}

	public void resetTarget() {
		recover();
	}

	/** A dead player ends the task. */
	public void revive() {
		LevelManager.stopAll();
	}

	public static void restock() {
		LevelManager.stopAll();
	}

	public void updateTargetOptions(int dayTD, boolean angel) {
		BaseAction.dayTD = dayTD;
		BaseAction.angel = angel;
	}

	/** The nearest live mob to (x, y), or null. */
	public static SkillInfo findNearest(int x, int y) {
		SkillInfo best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < ObjectManager.skillInfos.size(); i++) {
			SkillInfo m = (SkillInfo) ObjectManager.skillInfos.elementAt(i);
			int d = MathUtil.distance(x, y, m.x, m.y);
			if (m.active && m.hp > 0 && d < bestDistance) {
				best = m;
				bestDistance = d;
			}
		}
		return best;
	}

	/** The nearest live mob within distance of the player (any distance when it is 0 or less). */
	protected SkillInfo findTarget(Player player, int distance, int dayTD, Player byPlayer, boolean angel) {
		SkillInfo m = findNearest(player.x, player.y);
		if (m != null && distance > 0 && MathUtil.distance(player.x, player.y, m.x, m.y) > distance) {
			return null;
		}
		return m;
	}

	public final SkillInfo selectTarget(int range, int type, int option) {
		return findTarget(Player.getSelf(), range, type, null, option != 0);
	}

	/** Walks to (x, y) when one is given, then attacks the target chosen by the settings with the current skill. */
	public final void attackAt(int x, int y) {
		if (x >= 0 && y >= 0) {
			Player.moveTo(x, y);
		}
		attack(-1, selectTarget(Player.targetRange, Player.targetType, Player.targetOption));
	}

	/** Attacks the target with the skill template at skillIndex, or with the current skill when there is none. */
	public final void attack(int skillIndex, SkillInfo target) {
		SkillTemplate skill = skillIndex >= 0 && skillIndex < SkillInfo.templates.length ? SkillInfo.templates[skillIndex]
				: skill1 != null ? skill1.skill : null;
		if (target == null || skill == null) {
			return;
		}
		mobTargets.removeAllElements();
		charTargets.removeAllElements();
		mobTargets.addElement(target);
		PacketSender.getInstance().selectSkill(skill.id);
		PacketSender.getInstance().attack(mobTargets, charTargets, 1);
		lastActionTime = System.currentTimeMillis();
	}
}
