/*
 * Hunts mobs across three maps in rotation. act first travels to targetMap, then picks a live mob
 * whose phase and level match the current ones and casts a skill on it and up to maxTargets
 * neighbours. Every pass that is not cut short ends with nextStep(-1). When no match is left, the
 * phase cycles 199, 200, 198 with maps 157, 158, 159, and stepDone marks phases whose area had no
 * live mob; once all three are marked the hunt stops. In auto mode it also casts the first kind-4
 * skill on another unit whose player has HP zero or less.
 */
package app.automation;

public final class AutoHunt extends BaseAction {
	private int phase, level;
	private boolean[] stepDone;

	public AutoHunt() {
		reset();
		targetMap = 157;
		enabled = true;
		targetPos = -2;
		// phase minus 198 indexes stepDone, so phase must stay within 198 to 200.
		phase = 199;
		level = 0;
		stepDone = new boolean[3];
	}

	public void act() throws InterruptedException {
		if (isWaiting()) {
			setWaiting(true);
			return;
		}

		if (targetMap != GameState.mapId) {
			moveTo(targetMap, targetPos, targetX, targetY);
			return;
		}

		Player me = Player.current();
		if (!isBusy()) {
			MobInfo target = me.target;
			// The current target is re-chosen when dead, hidden, or not attacked for over 5 s.
			if (target == null || target.state == 0 || !target.visible
					|| System.currentTimeMillis() - lastAttack > 5000)
				target = findByLevel(phase, level);
			// Rotation waits at least 1 s after the last attack before giving up on this phase.
			if (target == null && System.currentTimeMillis() - lastAttack > 1000 && !isAreaClear()) {
				boolean areaEmpty = true;
				for (int i = 0; i < GameWorld.objects.size(); i++) {
					MobInfo m = (MobInfo) GameWorld.objects.elementAt(i);
					// This check ignores phase and level, so a step is marked done only when no
					// live mob of any kind is present.
					if (m != null && m.hp > 0 && m.state != 0 && m.state != 1) {
						areaEmpty = false;
						break;
					}
				}
				if (areaEmpty) {
					stepDone[phase - 198] = true;
					if (stepDone[0] && stepDone[1] && stepDone[2]) {
						CombatHelper.stop();
						nextStep(-1);
						return;
					}
				}
				switch (phase) {
				case 198:
					phase = 199;
					targetMap = 157;
					// Level changes from 0 to 4 only when the cycle returns to phase 199, so the
					// first round hunts level 0 and every later round level 4.
					if (level == 0) level = 4;
					break;
				case 199:
					phase = 200;
					targetMap = 158;
					break;
				case 200:
					phase = 198;
					targetMap = 159;
					break;
				}
				nextStep(-1);
				return;
			}

			// dùng chiêu loại 4 lên đơn vị có HP <= 0
			if (Player.autoMode && GameWorld.units.size() > 0 && me.act.state == 6 && me.hp > 0) {
				for (int i = 0; i < me.skills.size(); i++) {
					SkillState s = (SkillState) me.skills.elementAt(i);

					if (s != null && s.def.kind == 4) {
						if (!s.onCooldown()) {
							for (int j = 0; j < GameWorld.units.size(); j++) {
								UnitInfo unit = (UnitInfo) GameWorld.units.elementAt(j);
								if (unit.id != me.id && unit.player != null && unit.player.hp <= 0) {
									Player t = unit.player;
									// The player moves only when more than 50 px off on either
									// axis, then attacks and presses the skill key, stamping
									// lastCast and pending as a normal cast does.
									if ((Math.abs(me.x - t.x) > 50) || (Math.abs(me.y - t.y) > 50))
										Player.moveTo(t.x, t.y);
									Thread.sleep(500);
									NetworkSender.instance().attackUnit(unit.id);
									s.lastCast = System.currentTimeMillis();
									s.pending = true;
									me.useSkillKey(GameWorld.skillKeys[s.def.id], 0);
									Thread.sleep(1000);
									nextStep(-1);
									return;
								}
							}
						}
						// Only the first kind-4 skill is considered; if it is on cooldown or no
						// such unit exists, the search ends.
						break;
					}
				}
			}

			if (skill1 != null && target != null && target.visible && target.phase == phase
					&& target.level == level) {
				SkillState use = skill1;
				if (use.onCooldown() && Player.autoSkill)
					for (int i = 0; i < me.skills.size(); i++) {
						SkillState s = (SkillState) me.skills.elementAt(i);
						// A skill within 300 ms of its cooldown counts as ready, e.g. cooldown
						// 5000 with 4750 ms since lastCast passes.
						if (s != null && System.currentTimeMillis() - s.lastCast >= s.cooldown - 300) {
							boolean canUse = true;
							if (s.def.kind == 2) {
								if ((me.focus == null && Player.attackFree || s.def.id < 67
										|| s.def.id > 72) && (Player.skipCustom || s.def.id != 31)
										&& (s.def.id != 15 || me.hp < me.maxHp
												* Player.healThreshold / 100)) {
									int now = (int) (System.currentTimeMillis() / 1000);
									for (int j = 0; j < me.buffs.size(); j++) {
										BuffState b = (BuffState) me.buffs.elementAt(j);
										// A kind-2 skill is refused while a matching buff still
										// has at least 2 s left, measured in whole seconds from
										// startTime.
										if (b != null
												&& (b.def.effectGroup == s.def.group || s.def.id == 58
														&& b.def.sub == 7)
												&& b.duration - (now - b.startTime) >= 2) {
											canUse = false;
											break;
										}
									}
								} else
									canUse = false;
							} else if (s.def.kind == 3 && target.level == 0 && target.hp > target.maxHp / 2) {
								if (s.def.id == 4
										&& (!Player.healPotions || me.hp >= me.maxHp * Player.healThreshold / 100))
									canUse = false;
							} else if (s.def.id != 7 && s.def.id != 16 && s.def.id != 25 && s.def.id != 34
									&& s.def.id != 43
									|| target.level == 0 && target.hp < target.maxHp / 2
									|| (s.def.id == 7 || s.def.id == 16) && target.flagA
									|| (s.def.id == 25 || s.def.id == 34) && !target.flagB
									|| s.def.id == 43 && !target.flagC)
								canUse = false;
							if (canUse) {
								use = s;
								Thread.sleep(500);
								break;
							}
						}
					}

				// Only kinds 1 and 3 check range; with rangeX 60 and a target 80 px away
				// horizontally, the player moves first.
				if ((use.def.kind == 1 || use.def.kind == 3)
						&& (MathUtil.abs(me.x - target.x) > use.rangeX
								|| MathUtil.abs(me.y - target.y) > use.rangeY))
					moveNear(target);

				NetworkSender.instance().castSkill(use.def.id);
				if (use.def.kind == 2)
					NetworkSender.instance().sendRest();
				else {
					selected.removeAllElements();
					extra.removeAllElements();
					if (target != null) {
						selected.addElement(target);
						// Neighbours within 100 px horizontally and 50 px vertically of the target
						// are added until selected plus extra reach maxTargets; extra is cleared
						// and stays empty here.
						for (int i = 0; i < GameWorld.objects.size() && selected.size()
								+ extra.size() < use.maxTargets; i++) {
							MobInfo m = (MobInfo) GameWorld.objects.elementAt(i);
							if (m.state != 0
									&& m.state != 1
									&& !m.equals(target)
									&& target.x - 100 <= m.x
									&& m.x <= target.x + 100
									&& target.y - 50 <= m.y
									&& m.y <= target.y + 50)
								selected.addElement(m);
						}
					}
					NetworkSender.instance().sendArea(selected, extra, 1);
				}

				// Packets above are already sent; the key press and lastCast update happen only
				// once the full cooldown has passed.
				if (System.currentTimeMillis() - use.lastCast >= use.cooldown) {
					use.lastCast = System.currentTimeMillis();
					use.pending = true;
					if (!CombatHelper.bangkill)
						me.useSkillKey(GameWorld.skillKeys[use.def.id], 0);
				}

				lastAttack = System.currentTimeMillis();
				if (use.def.id == 15) Thread.sleep(2000);
			}
		}
		nextStep(-1);
	}

	/**
	 * Returns the first object in list order that is alive and matches both phase and level, or
	 * null.
	 */
	private MobInfo findByLevel(int phase, int level) {
		for (int i = 0; i < GameWorld.objects.size(); i++) {
			MobInfo m = (MobInfo) GameWorld.objects.elementAt(i);
			if (m != null && m.hp > 0 && m.state != 0 && m.state != 1
					&& m.phase == phase && m.level == level)
				return m;
		}
		return null;
	}

	public String toString() {
		return "Hang 9x Lvl " + level;
	}
}
