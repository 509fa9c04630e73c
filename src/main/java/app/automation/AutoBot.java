/*
 * Drives a character through a boss encounter as a state machine held in two static flags, engaged
 * and inFight, which every update call reads and rewrites. With neither flag set it travels to the
 * configured map and zone, walks to waypoint 0 and, while the named boss is present, sends a
 * request naming it; reaching map 110 sets engaged. In map 110 it holds the waypoint and sends a
 * periodic request until map 111 sets inFight and starts the timer. In map 111 it waits 59
 * seconds, then keeps targeting the boss with skill1; a map change or a missing boss clears both
 * flags.
 */
package app.automation;

public final class AutoBot extends BaseAction {

	/**
	 * Static, so every instance and the static clears, cinitclone and reset methods share this
	 * state.
	 */
	private static boolean engaged = false;
	private static boolean inFight = false;
	/**
	 * Time map 111 was entered; the 59000 ms attack delay counts from here.
	 */
	private long engageStart;
	private long lastCallTime;
	/**
	 * Also the timer for the type 3 request in map 110: it is set after each step and after each
	 * request, so the first request goes out at least 3 s after the last step.
	 */
	private long lastMoveTime;
	private long lastSkillTime;

	public final void reset() {
		super.resetState();
		engaged = false;
		inFight = false;
	}

	public AutoBot() {
		this.lastMoveTime= 0;
	}

	public final void update() {

		// While halted the bot only pauses: 500 ms inside map 111, otherwise standBy(true).
		if (isHalted()) {

			if (GameState.mapId == 111) {
				BaseAction.delay(500L);
			} else {
				BaseAction.standBy(true);
			}
			return;
		}

		if (engaged || inFight) {
			if (engaged && !inFight) {

				// Entering map 111 starts the fight timer.
				if (GameState.mapId == 111) {
					engaged = true;
					inFight = true;
					engageStart = System.currentTimeMillis();
					return;
				}

				// Leaving map 110 for another map starts over.
				if (GameState.mapId != 110) {
					engaged = false;
					return;
				}

				Point targetLocation = ObjectManager.getWaypoint(0);

				// Walk to the waypoint, then send a request every 3 seconds.
				if (Player.getSelf().x != targetLocation.x
						|| Player.getSelf().y != targetLocation.y) {
					Player.moveTo(targetLocation.x, targetLocation.y);
					BaseAction.delay(1000L);
					lastMoveTime = System.currentTimeMillis();
				} else {
					if (System.currentTimeMillis() - lastMoveTime >= 3000L) {
						PacketSender.getInstance().sendRequest((short) 3, "1000");
						app.automation.angelchip.main.Ui.refresh();
						BaseAction.delay(3000L);
						lastMoveTime = System.currentTimeMillis();
					}
				}
			} else {
				// This branch is also reached with only inFight set; it returns unless engaged is
				// set too.
				if (!engaged || !inFight) {
					return;
				}
				// Leaving map 111 ends the fight and clears both flags.
				if (GameState.mapId != 111) {
					engaged = false;
					inFight = false;
					engageStart = System.currentTimeMillis();
					return;
				}

				// Attack only after 59 seconds in map 111.
				if (System.currentTimeMillis() - engageStart >= 59000) {

					// Find the boss among the characters.
					int i;
					Player boss = null;
					// boss is set back to null on each mismatch, so after the loop it is non-null
					// only if a name matched.
					for (i = 0; i < ObjectManager.characters.size(); ++i) {
						boss = (Player) ObjectManager.characters.elementAt(i);
						if (boss.name
								.equals(LevelManager.bossName)) {
							break;
						} else {
							boss = null;
						}
					}

					// Boss not found: start over.
					if (boss == null) {
						engaged = false;
						inFight = false;
						engageStart = System.currentTimeMillis();
						return;
					}

					if (BaseAction.skill1 != null && boss.hp > 0) {
						SkillState slot = BaseAction.skill1;
						Player player = Player.getSelf();

						// Target type 2 is cast on self with no attack; types 1 and 3 close in
						// first when out of range, and every other type attacks straight away.
						if (slot.skill.targetType == 2) {
							PacketSender.getInstance().selectSkill(
									slot.skill.id);
							PacketSender.getInstance().castOnSelf();
						} else {
							if (slot.skill.targetType == 1
									|| slot.skill.targetType == 3) {
								// Out of range means more than 30 beyond the slot range on either
								// axis; with rangeX 60, a dx of 91 triggers approach, at most once
								// per 1500 ms.
								if (MathUtil.abs(player.x
										- boss.x) > slot.rangeX + 30
										|| MathUtil
												.abs(player.y - boss.y) > slot.rangeY + 30) {
									if (System.currentTimeMillis()
											- lastSkillTime > 1500L) {
										BaseAction.approach(boss);
										lastSkillTime = System
												.currentTimeMillis();
									}
								}
							}

							// The target lists are shared statics, so they are cleared and
							// refilled with just the boss before each attack.
							BaseAction.mobTargets
									.removeAllElements();
							BaseAction.charTargets
									.removeAllElements();
							BaseAction.charTargets
									.addElement(boss);
							PacketSender.getInstance().selectSkill(
									slot.skill.id);
							PacketSender.getInstance().attack(
									BaseAction.mobTargets,
									BaseAction.charTargets, 2);
						}

						// Cast bookkeeping runs only once cooldown plus 50 ms has passed; with
						// cooldown 1000 that needs 1050 ms since lastCastTime. The effect is
						// skipped when bangkill is set.
						if (System.currentTimeMillis() - slot.lastCastTime >= slot.cooldown + 50) {
							slot.lastCastTime = System
									.currentTimeMillis();
							slot.casting = true;
							if (!LevelManager.bangkill)
								player.playSkillEffect(ObjectManager.skillEffects[slot.skill.id],
										0);
						}

						lastActionTime = System
								.currentTimeMillis();
					}
				}
			}
		} else if (GameState.mapId == 110) {
			engaged = true;
			inFight = false;
			return;
		} else if (GameState.mapId == LevelManager.targetMapId
				&& GameState.zoneId == LevelManager.targetZoneId) {

			Point waypoint = ObjectManager.getWaypoint(0);

			if (Player.getSelf().x != waypoint.x
					|| Player.getSelf().y != waypoint.y) {
				Player.moveTo(waypoint.x,
						waypoint.y);
				BaseAction.delay(1000L);
			} else {
				// At the waypoint: while the boss is present, send a
				// request naming it at most every 5 seconds.
				for (int i = 0; i < ObjectManager.characters.size(); ++i) {
					Player boss = (Player) ObjectManager.characters
							.elementAt(i);
					if (LevelManager.bossName.equals(boss.name)
							&& System.currentTimeMillis() - lastCallTime >= 5000L) {

						PacketSender.getInstance().sendRequest((short) 2,
								LevelManager.bossName);
						app.automation.angelchip.main.Ui.refresh();
						lastCallTime = System.currentTimeMillis();
					}
				}

			}
		} else if (GameState.mapId == LevelManager.targetMapId) {
			// Right map but wrong zone: switch zone before the waypoint logic can run.
			BaseAction.changeZone(LevelManager.targetZoneId);
		} else {
			// In maps 111, 129 and 149 the bot recovers after a 1 s pause instead of travelling.
			if (GameState.mapId == 111 || GameState.mapId == 129
					|| GameState.mapId == 149) {
				BaseAction.delay(1000L);
				BaseAction.recover();
				return;
			}
			travelTo(LevelManager.targetMapId,
					LevelManager.targetZoneId, -1, -1);
		}
	}

	public final String toString() {
		return "Lôi win";
	}

	static {
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone() {
		engaged = false;
		inFight = false;
	}

	public static void clears() {
		AutoBot.engaged = false;
		AutoBot.inFight = false;
	}
}
