/*
 * Attacks with a chosen skill on a recorded screen and map, walking back when away. Each tick also
 * runs two daily timed jobs: returning to screen 1 to stop leveling, and visiting screen 22 for a
 * check-in. Both jobs share the static time stamp, so a run of either blocks both for 60 seconds.
 */
package unnamed;

public final class SkillAttackTask extends GameTask {
	public int skillIndex;
	public static int gionvhn;
	public static int phutnvhn;
	public static int giodd;
	public static int phutdd;
	/**
	 * Reset before the check-in request and read after a 2 s delay; true sends the confirming
	 * click, false shows the already-checked-in message.
	 */
	public static boolean checkdd;
	/**
	 * Last run of either timed job in milliseconds; 0 lets the first match run at once.
	 */
	public static long time;

	public final void init(int skill, int screenId, int mapId) {
		super.init();
		this.screenId = screenId;
		this.mapId = mapId;
		validScreen = GameState.isValidScreen(screenId);
		skillIndex = skill;
	}

	@Override
	public final void tick() {
		UiRefresher.refresh();
		if (Player.getSelf().skillLevel >= LevelManager.leveoff) {
			LevelManager.levelUp();
		}
		if (GameTask.isBusy()) {
			GameTask.delay(500L);
			PacketSender.getInstance().sendToken(Player.getSelf().token);
			if (Player.ready) {
				GameTask.setWaiting(true);
			}
		} else {
			if (!GameTask.stopped && Player.getSelf().dead) {
				this.finish();
				return;
			}
			// At the configured time, go to screen 1 and stop (at most once a minute)
			if (TimeCheck.time(gionvhn, phutnvhn)) {
				// If navigation ends off screen 1, stopping is skipped, this tick goes on to the
				// attack logic, and the next try waits 60 s.
				if (System.currentTimeMillis() - time >= 60000L) {
					time = System.currentTimeMillis();
					if (GameState.screenId != 1) {
						LevelManager.closeDialogs();
						delay(1000L);
						setWaiting(true);
						delay(1000L);
						navigate(1, -1, -1, -1);
					}
					if (GameState.screenId == 1) {
						delay(1000L);
						LevelManager.stopLeveling();
						return;
					}
				}
			}
			// At the configured time, go to screen 22 for the daily check-in
			if (TimeCheck.time(giodd, phutdd)) {
				if (System.currentTimeMillis() - time >= 60000L) {
					time = System.currentTimeMillis();
					if (GameState.screenId != 22) {
						LevelManager.closeDialogs();
						delay(1000L);
						setWaiting(true);
						delay(1000L);
						navigate(22, -1, -1, -1);
					}
					if (GameState.screenId == 22) {
						checkdd = false;
						GameTask.delay(1000);
						ObjectManager.selectOption(37);
						PacketSender.getInstance().sendRequest(37);
						delay(2000);
						if (checkdd) {
							PacketSender.getInstance().sendClick(37, 0, 0);
							delay(1000);
							clearAll();
							delay(1000);
							setWaiting(true);
						} else {
							ObjectManager.showMessage("Hôm nay bạn đã điểm danh rồi!@");
						}
						delay(1000);
						checkdd = false;
						return;
					}
				}
			}
			if (this.screenId == GameState.screenId && (this.validScreen
					|| this.mapId == GameState.mapId)) {
				// With low HP, potions available, fewer than 5 in stock and an unblocked screen,
				// all tasks are cleared instead of attacking.
				if (Player.lowHp && LevelManager.hasPotions()
						&& Player.getPotionCount() < 5
						&& !GameState.isScreenBlocked(GameState.screenId)) {
					GameTask.clearAll();
					return;
				}
				this.useAt(this.skillIndex, this.resolveTarget(
						Player.targetX,
						Player.targetY,
						Player.targetZ));
				this.selectTarget(-1);
			} else if (this.screenId != GameState.screenId
					&& BuffState.vbl) {
				BuffState.usevbl();
			} else {
				this.navigate(this.screenId,
						this.mapId, this.targetX, this.targetY);
			}
		}
	}

	/**
	 * Default schedule, applied when the class loads: stop at 5:15, check in at 6:12.
	 */
	public static void cinitclone() {
		gionvhn = 5;
		phutnvhn = 15;
		giodd = 6;
		phutdd = 12;
		time = 0;
	}

	public static void clears() {
		gionvhn = 0;
		phutnvhn = 0;
		giodd = 0;
		phutdd = 0;
		time = 0;
		checkdd = false;
	}

	@Override
	public final String toString() {
		// Keeps an unset skillIndex such as -1 from indexing SkillInfo.skills.
		if (skillIndex >= 0 && skillIndex < SkillInfo.skills.length) {
			return "Tàn sát " + SkillInfo.skills[skillIndex].cooldown + " Lv Off:"
					+ LevelManager.leveoff;
		}

		return "Tàn sát Lv Off: " + LevelManager.leveoff;
	}

	static {
		Static.regClass(44);
		cinitclone();
	}
}
