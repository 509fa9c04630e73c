package unnamed;

/**
 * Tự hang 9x.
 */
public final class HangNineTask extends GameTask {

	/**
	 * phase is the mob type being hunted and cycles 199, 200, 198, then 199 again. phaseDone is
	 * indexed by phase - 198, so phase must stay within 198..200.
	 */
	private int phase;
	private int level;
	private boolean[] phaseDone;

	public HangNineTask() {
		init();
		targetMapId = 157;
		persistent = true;
		targetZoneId = -2;

		// Start on type 199 in map 157, which matches the targetMapId set above.
		phase = 199;
		level = 0;
		phaseDone = new boolean[3];
	}

	public void tick() throws InterruptedException {
		if (needsRecovery()) {
			recover(true);
			return;
		}

		if (targetMapId != GameStatus.mapId) {
			goToMap(targetMapId, targetZoneId, targetX, targetY);
			return;
		}
		Player player = Player.getInstance();

		if (!isBusy()) {
			SkillInfo enemy = player.focusedMob;
			// Look for a new target when there is none, when it is gone or hidden, or when no
			// attack has been sent for more than 5 seconds.
			if (enemy == null || enemy.status == 0 || !enemy.visible
					|| System.currentTimeMillis() - lastActionTime > 5000L) {
				// Tim quai dung he va cap hien tai.
				enemy = null;
				// Take the first live mob whose type equals phase and whose tier equals level.
				// Status 0 and 1 are skipped.
				for (int i = 0; i < GameWorld.mobs.size(); i++) {
					SkillInfo mob = (SkillInfo) GameWorld.mobs.elementAt(i);
					if (mob != null && mob.hp > 0 && mob.status != 0
							&& mob.status != 1 && mob.type == phase
							&& mob.tier == level) {
						enemy = mob;
						break;
					}
				}
				// With no matching mob, at least 1 second idle and not waiting, the task moves on
				// to the next phase.
				if (enemy == null
						&& System.currentTimeMillis() - lastActionTime > 1000L
						&& !isWaiting()) {
					// enemyDead stays true only when no mob of any type is alive, so a phase
					// counts as done only on a fully cleared map.
					boolean enemyDead = true;
					for (int i = 0; i < GameWorld.mobs.size(); i++) {
						SkillInfo mob = (SkillInfo) GameWorld.mobs
								.elementAt(i);
						if (mob != null && mob.hp > 0
								&& mob.status != 0 && mob.status != 1) {
							enemyDead = false;
							break;
						}
					}
					if (enemyDead) {
						// phase - 198 maps 198, 199 and 200 to slots 0, 1 and 2.
						phaseDone[phase - 198] = true;
						if (phaseDone[0] && phaseDone[1] && phaseDone[2]) {
							Constants.stopTask();
							endTick(-1);
							return;
						}
					}
					// Each case sets the next phase and its map. The next tick then travels there,
					// because targetMapId no longer equals the current map.
					switch (phase) {
					case 198:
						phase = 199;
						targetMapId = 157;
						// level goes from 0 to 4 only the first time the cycle comes back to 199.
						// Later laps keep 4.
						if (level == 0) {
							level = 4;
						}
						break;

					case 199:
						phase = 200;
						targetMapId = 158;
						break;

					case 200:
						phase = 198;
						targetMapId = 159;
						break;
					}
					endTick(-1);
					return;
				}
			}

			// Hoi sinh dong doi.
			if (Player.autoRevive) {
				if (GameWorld.party.size() > 0
						&& player.act.state == 6
						&& player.hp > 0) {
					for (int i = 0; i < player.skills.size(); i++) {
						Skill skill = (Skill) player.skills
								.elementAt(i);
						// Only the first skill of template type 4 is tried. The break below ends
						// the scan whether or not it was used.
						if (skill != null
								&& skill.template.type == 4) {
							if (!skill.isCoolingDown()) {
								for (int j = 0; j < GameWorld.party
										.size(); j++) {
									Unit unit = (Unit) GameWorld.party
											.elementAt(j);
									if (unit.playerId != player.id
											&& unit.player != null
											&& unit.player.hp <= 0) {
										if (Math.abs(player.x
												- unit.player.x) > 50
												|| Math.abs(player.y
														- unit.player.y) > 50) {
											Player.moveTo(unit.player.x,
													unit.player.y);
										}
										Thread.sleep(500L);
										ServerConnection.getInstance()
												.selectPlayer(unit.playerId);
										skill.lastUsed = System
												.currentTimeMillis();
										skill.used = true;
										player.say(
												GameWorld.skillNames[skill.template.id],
												0);
										Thread.sleep(1000L);
										endTick(-1);
										return;
									}
								}
							}
							break;
						}
					}
				}
			}

			// Khong co quai phu hop de danh.
			if (skill1 == null || enemy == null || !enemy.visible
					|| !(enemy.type == phase && enemy.tier == level)) {
				endTick(-1);
				return;
			}

			// Tu dong tang buff.
			Skill activeSkill = skill1;
			if (activeSkill.isCoolingDown() && Player.autoBuff) {
				buffLoop: for (int i = 0; i < player.skills.size(); i++) {
					Skill skill = (Skill) player.skills.elementAt(i);
					// A skill counts as ready 300 ms before its cooldown ends.
					if (skill != null
							&& System.currentTimeMillis() - skill.lastUsed >= skill.cooldown
									- 300L) {
						if (skill.template.type == 2) {
							// Ids 67..72 pass only without a companion and with companionBuffs. Id
							// 31 passes only with extraBuff. Id 15 passes only below hpPercent,
							// e.g. maxHp 1000 and hpPercent 40 need hp < 400.
							if ((player.companion == null && Player.companionBuffs
									|| skill.template.id < 67 || skill.template.id > 72)
									&& (Player.extraBuff || skill.template.id != 31)
									&& (skill.template.id != 15 || player.hp < player.maxHp
											* Player.hpPercent / 100)) {
								int timeInSeconds = (int) (System
										.currentTimeMillis() / 1000L);
								for (int j = 0; j < player.effects.size(); j++) {
									ActiveEffect effect = (ActiveEffect) player.effects
											.elementAt(j);
									if (effect != null
											&& (effect.template.id == skill.template.effectId || skill.template.id == 58
													&& effect.template.type == 7)) {
										// Skip a buff whose effect still has 2 or more seconds
										// left. Skill 58 also matches any effect of type 7.
										if (effect.duration
												- (timeInSeconds - effect.startTime) >= 2) {
											continue buffLoop;
										}
									}
								}
								activeSkill = skill;
								Thread.sleep(500L);
								break;
							} else {
								continue;
							}
						}

						// On a tier-0 enemy above half hp, type 3 skills pass and id 4
						// additionally needs healOnLowHp and low hp. Otherwise only ids 7, 16, 25,
						// 34 and 43 pass, and only when their effect can still apply.
						if (skill.template.type == 3 && enemy.tier == 0
								&& enemy.hp > enemy.maxHp / 2) {
							if (skill.template.id == 4
									&& (!Player.healOnLowHp || player.hp >= player.maxHp
											* Player.hpPercent / 100)) {
								continue;
							}
						} else if (skill.template.id != 7 && skill.template.id != 16
								&& skill.template.id != 25 && skill.template.id != 34
								&& skill.template.id != 43
								|| enemy.tier == 0 && enemy.hp < enemy.maxHp / 2
								|| (skill.template.id == 7 || skill.template.id == 16)
										&& enemy.burning
								|| (skill.template.id == 25 || skill.template.id == 34)
										&& !enemy.canFreeze
								|| skill.template.id == 43 && !enemy.canStun) {
							continue;
						}
						activeSkill = skill;
						Thread.sleep(500L);
						break;
					}
				}
			}

			// Dua nguoi choi den vi tri thich hop de su dung ky nang.
			if (activeSkill.template.type == 1
					|| activeSkill.template.type == 3) {
				if (MathUtil.abs(player.x - enemy.x) > activeSkill.rangeX
						|| MathUtil.abs(player.y - enemy.y) > activeSkill.rangeY) {
					approach(enemy);
				}
			}

			// Gui lenh dung ky nang.
			ServerConnection.getInstance().selectSkill(activeSkill.template.id);
			if (activeSkill.template.type == 2) {
				ServerConnection.getInstance().useBuff();
			} else {
				targetMobs.removeAllElements();
				targetPlayers.removeAllElements();
				if (enemy != null) {
					targetMobs.addElement(enemy);
					// Extra targets are added up to maxTargets, within 100 horizontally and 50
					// vertically of the main enemy.
					for (int i = 0; i < GameWorld.mobs.size()
							&& targetMobs.size() + targetPlayers.size() < activeSkill.maxTargets; i++) {
						SkillInfo mob = (SkillInfo) GameWorld.mobs
								.elementAt(i);
						if (mob.status != 0
								&& mob.status != 1
								&& !mob.equals(enemy)) {
							if (enemy.x - 100 <= mob.x
									&& mob.x <= enemy.x + 100
									&& enemy.y - 50 <= mob.y && mob.y <= enemy.y + 50) {
								targetMobs.addElement(mob);
							}
						}
					}
				}
				ServerConnection.getInstance().attack(targetMobs, targetPlayers, 1);
			}
			// lastUsed is set only after the full cooldown, so picking a skill 300 ms early does
			// not restart its timer.
			if (System.currentTimeMillis() - activeSkill.lastUsed >= activeSkill.cooldown) {
				activeSkill.lastUsed = System.currentTimeMillis();
				activeSkill.used = true;
				if (!Constants.bangkill)
					player.say(GameWorld.skillNames[activeSkill.template.id],
						0);
			}
			lastActionTime = System.currentTimeMillis();
			if (activeSkill.template.id == 15) {
				Thread.sleep(2000L);
			}
		}
		endTick(-1);
	}

	public String toString() {
		return "Hang 9x Lvl " + level;
	}

}
