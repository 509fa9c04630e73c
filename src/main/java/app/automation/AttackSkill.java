/*
 * Runs one attack tick per act call. Each call refreshes the UI and checks the level cap,
 * return-home and death first. At two configured clock times it either starts a daily task on map
 * 1 or talks to NPC 37 on map 22. Otherwise it attacks on the target map and zone, or travels
 * there. setup must run before act so the skill and target are set; cinitclone seeds the schedule
 * at class load and clears zeroes it.
 */
package app.automation;

public final class AttackSkill extends BaseAction { 
	// daily quest time (hour, minute) and roll-call time (hour, minute)
	public static int gionvhn, phutnvhn;
	public static int giodd, phutdd;
	public int skillIndex;
	/**
	 * Millisecond stamp of the last scheduled trigger, shared by both scheduled checks.
	 */
	public static long time;
	public static boolean checkdd;

	static {
		Static.regClass(44);
		cinitclone();
	}

	/**
	 * Calls super.begin before storing the target; anyZone comes from GameState for the map.
	 */
	public final void setup(int skillIndex, int mapId, int zoneId) {
		super.begin();
		this.targetMapId = mapId;
		this.targetZoneId = zoneId;
		this.anyZone = GameState.allowsAnyZone(mapId);
		this.skillIndex = skillIndex;
	}

	@Override
	public final void act() {
		UiRefresher.refresh();
		if (Player.getSelf().level >= LevelManager.leveoff) { LevelManager.onLevelOff(); }
		// Waits 500 ms, requests an update for the player's own charId, goes home if autoHome is
		// set, and ends the tick.
		if (BaseAction.needsReturn()) {
			BaseAction.sleep(500L);
			PacketSender.getInstance().requestUpdate (Player.getSelf().charId);
			if (Player.autoHome) { BaseAction.goHome (true); }
			return;
		}
		if (!BaseAction.noRevive && Player.getSelf().dead) { 
			revive();
			return;
		}
		// The 60000 ms gate lets each match fire at most once a minute: a trigger at t blocks a
		// tick at t+2000 because 2000 < 60000.
		if (TimeCheck.time (gionvhn, phutnvhn) && (System.currentTimeMillis() - time >= 60000L)) {
			time = System.currentTimeMillis();
			if (GameState.mapId != 1) {
				LevelManager.stopAll();
				BaseAction.sleep (1000L);
				BaseAction.goHome (true);
				BaseAction.sleep (1000L);
				travelTo (1, -1, -1, -1);
			}
			// The map is read again after travelTo; only if it is now 1 does the task start and
			// the tick end, otherwise the tick falls through.
			if (GameState.mapId == 1) {
				BaseAction.sleep (1000L);
				LevelManager.startDailyTask();
				return;
			}
		}
		// Because time is shared, this cannot fire within 60 s of a daily-task trigger.
		if (TimeCheck.time (giodd, phutdd) && (System.currentTimeMillis() - time >= 60000L)) {
			time = System.currentTimeMillis();
			if (GameState.mapId != 22) {
				LevelManager.stopAll();
				BaseAction.sleep (1000L);
				BaseAction.goHome (true);
				BaseAction.sleep (1000L);
				travelTo (22, -1, -1, -1);
			} 
			if (GameState.mapId == 22) { 
				checkdd = false;
				BaseAction.sleep (1000L);
				ObjectManager.goToNpc (37);
				PacketSender.getInstance().openNpc (37);
				BaseAction.sleep (2000L);
				// checkdd was cleared before opening the NPC, so only a true value set during the
				// 2 s wait selects the menu.
				if (checkdd) {  
					PacketSender.getInstance().selectMenu (37, 0, 0); 
					BaseAction.sleep (1000L);
					BaseAction.restock();
					BaseAction.sleep (1000L);
					BaseAction.goHome (true);
				} else {
					ObjectManager.showMessage ("Hôm nay bạn đã điểm danh rồi!@");
				} 
				BaseAction.sleep (1000L);
				// Cleared again so the next run starts false.
				checkdd = false;
				return;
			}
		}
		if (this.targetMapId == GameState.mapId && (this.anyZone || this.targetZoneId == GameState.zoneId)) {
			// Restocks instead of attacking when fewer than 5 potions remain outside town; for
			// example, 4 potions on a hunting map skips the attack this tick.
			if (Player.autoRefill && LevelManager.refillAllowed() && Player.getPotionCount() < 5 && !GameState.isTown (GameState.mapId)) {BaseAction.restock();}
			else {
				attack (this.skillIndex, selectTarget (Player.targetRange, Player.targetType, Player.targetOption));
				setStep(-1);
			}
		} else if (this.targetMapId != GameState.mapId && BuffState.vbl) {
			BuffState.usevbl();
		} else {
			travelTo (targetMapId, targetZoneId, targetX, targetY);
		}
	}
 	
	public final String toString() {
		// The skill name is shown only for an in-range index; both labels append the level cap.
		if (this.skillIndex >= 0 && this.skillIndex < SkillInfo.templates.length) {
			return "Tàn sát " + SkillInfo.templates[this.skillIndex].name + " Lv Off:" + LevelManager.leveoff;
		}
		return "Tàn sát Lv Off: " + LevelManager.leveoff;
	}

	public static void cinitclone() {
		gionvhn = 5;
		phutnvhn = 15;
		giodd = 6;
		phutdd = 12;
		time = 0L;
	}

	public static void clears() {
		gionvhn = phutnvhn = 0;
		giodd = phutdd = 0;
		time = 0L;
		checkdd = false;
} }
