/*
 * Grinds monsters through three phases, 198, 199 and 200, each tied to a target state, and stops
 * once each phase has seen no living monster. Each tick picks or keeps a target matching the
 * current phase and level, may spend a kind-4 skill on a drop whose owner has no hp, then chooses
 * a ready skill by rules on buffs, hp and mob status and sends it with a list of nearby targets.
 * lastActionTime, skill cooldown stamps and the shared BaseTask target vectors carry state between
 * ticks.
 */
package game;

public final class HangTask extends BaseTask {
	private int phase;
	private int level;
	/**
	 * Indexed by phase minus 198, one flag per phase.
	 */
	private boolean[] sequenceDone;

	public HangTask() {
		super.reset();
		targetState = 157;
		looping = true;
		targetSub = -2;
		// Starts on phase 199, which pairs with state 157 in the rotation below.
		phase = 199;
		level = 0;
		sequenceDone = new boolean[3];
	}

	public final void tick() throws InterruptedException {
		if (isWaiting()) {
			pause(true);
			return;
		}
		if (targetState != GameState.state) {
			moveTo(targetState, targetSub, targetX, targetY);
			return;
		}
		Player player = Player.current();
		done: {
			if (!isBusy()) {
				Monster targetMob = player.target;
				// Nếu mục tiêu hiện tại không còn hợp lệ, tìm quái khác cùng khu vực
				if (targetMob == null || targetMob.state == 0 || !targetMob.awake
						|| System.currentTimeMillis() - lastActionTime > 5000L) {
					Monster found = null;
					for (int i = 0; i < GameWorld.monsters.size(); ++i) {
						Monster candidate;
						if ((candidate = (Monster) GameWorld.monsters.elementAt(i)) != null && candidate.hp > 0
								&& candidate.state != 0 && candidate.state != 1
								&& candidate.phase == phase && candidate.level == level) {
							found = candidate;
							break;
						}
					}
					targetMob = found;
					// With no match for over 1 s and no attack running, the phase rotates whether
					// or not other monsters remain.
					if (found == null && System.currentTimeMillis() - lastActionTime > 1000L && !isAttacking()) {
						boolean noneAlive = true;
						for (int i = 0; i < GameWorld.monsters.size(); ++i) {
							Monster candidate;
							if ((candidate = (Monster) GameWorld.monsters.elementAt(i)) != null && candidate.hp > 0
									&& candidate.state != 0 && candidate.state != 1) {
								noneAlive = false;
								break;
							}
						}
						if (noneAlive) {
							// Phase 198 maps to 0, 199 to 1 and 200 to 2.
							sequenceDone[phase - 198] = true;
							if (sequenceDone[0] && sequenceDone[1] && sequenceDone[2]) {
								BotUtil.stop();
								break done;
							}
						}
						switch (phase) {
							case 198:
								phase = 199;
								targetState = 157;
								// Level moves from 0 to 4 only on the 198 to 199 step, so with the
								// default start it takes a full cycle of 199, 200, 198 before
								// level 4 mobs are hunted.
								if (level == 0)
									level = 4;
								break;
							case 199:
								phase = 200;
								targetState = 158;
								break;
							case 200:
								phase = 198;
								targetState = 159;
								break;
						}
						break done;
					}
				}
				// Only the first kind-4 skill is considered; if it is cooling down, the drop step
				// is skipped for this tick.
				if (Player.autoMode && GameWorld.drops.size() > 0
						&& player.status.code == 6 && player.hp > 0) {
					for (int i = 0; i < player.skills.size(); ++i) {
						Skill skill;
						if ((skill = (Skill) player.skills.elementAt(i)) != null
								&& skill.info.kind == 4) {
							if (skill.isCoolingDown())
								break;
							for (int j = 0; j < GameWorld.drops.size(); ++j) {
								ItemEntry drop;
								if ((drop = (ItemEntry) GameWorld.drops.elementAt(j)).id != player.id
										&& drop.owner != null && drop.owner.hp <= 0) {
									Player owner = drop.owner;
									// Walks only when more than 50 away on either axis, then waits
									// 500 ms before the pickUp request.
									if (Math.abs(player.x - owner.x) > 50
											|| Math.abs(player.y - owner.y) > 50)
										Player.walkTo(owner.x, owner.y);
									Thread.sleep(500L);
									NetworkSender.instance().pickUp(drop.id);
									skill.lastUseTime = System.currentTimeMillis();
									skill.queued = true;
									player.castSkill(
											GameWorld.skillNames[skill.info.id], 0);
									Thread.sleep(1000L);
									break done;
								}
							}
							break;
						}
					}
				}
				if (BaseTask.skill1 != null && targetMob != null && targetMob.awake
						&& targetMob.phase == phase && targetMob.level == level) {
					Skill skill;
					// skill1 is kept unless it is cooling down and autoSkill is on; the first
					// candidate passing every rule below replaces it.
					if ((skill = BaseTask.skill1).isCoolingDown() && Player.autoSkill) {
						skills: for (int i = 0; i < player.skills.size(); ++i) {
							Skill candidate;
							if ((candidate = (Skill) player.skills.elementAt(i)) != null
									&& System.currentTimeMillis() - candidate.lastUseTime >= candidate.cooldownMs - 300L) {
								if (candidate.info.kind == 2) {
									if ((player.pet != null || !Player.allowSummon)
											&& candidate.info.id >= 67
											&& candidate.info.id <= 72)
										continue;
									if (!Player.allowSpecial
											&& candidate.info.id == 31)
										continue;
									// With maxHp 1000 and hpRatio 60, skill 15 is skipped while hp
									// is 600 or more.
									if (candidate.info.id == 15
											&& player.hp >= player.maxHp * Player.hpRatio / 100)
										continue;
									int nowSec = (int) (System
											.currentTimeMillis() / 1000L);
									// Bỏ qua skill nếu hiệu ứng tương ứng vẫn còn ít nhất 2 giây
									for (int j = 0; j < player.buffs
											.size(); ++j) {
										Buff buff;
										if ((buff = (Buff) player.buffs
												.elementAt(j)) != null
												&& (buff.info.category == candidate.info.family || candidate.info.id == 58
														&& buff.info.family == 7)
												&& buff.durationSec
														- (nowSec - buff.startSec) >= 2)
											continue skills;
									}
								} else if (candidate.info.kind == 3
										&& targetMob.level == 0
										&& targetMob.hp > targetMob.maxHp / 2) {
									if (candidate.info.id == 4
											&& (!Player.allowHeal || player.hp >= player.maxHp
													* Player.hpRatio / 100))
										continue;
								} else if (candidate.info.id != 7
										&& candidate.info.id != 16
										&& candidate.info.id != 25
										&& candidate.info.id != 34
										&& candidate.info.id != 43
										|| targetMob.level == 0
												&& targetMob.hp < targetMob.maxHp / 2
										|| (candidate.info.id == 7 || candidate.info.id == 16)
												&& targetMob.statusA
										|| (candidate.info.id == 25 || candidate.info.id == 34)
												&& !targetMob.statusB
										|| candidate.info.id == 43
												&& !targetMob.statusC) {
									continue;
								}
								skill = candidate;
								Thread.sleep(500L);
								break;
							}
						}
					}
					// Only kinds 1 and 3 need to be in range; moveNear runs if either axis exceeds
					// the skill's range.
					if ((skill.info.kind == 1 || skill.info.kind == 3)
							&& (MathUtil.abs(player.x - targetMob.x) > skill.rangeX || MathUtil
									.abs(player.y - targetMob.y) > skill.rangeY))
						moveNear(targetMob);
					NetworkSender.instance().useSkill(skill.info.id);
					// Kind 2 sends a cancel instead of an attack, so no target list is built.
					if (skill.info.kind == 2)
						NetworkSender.instance().cancelSkill();
					else {
						BaseTask.targets.removeAllElements();
						BaseTask.extraTargets.removeAllElements();
						if (targetMob != null) {
							BaseTask.targets.addElement(targetMob);
							// The main target is added first, then other active monsters within
							// 100 on x and 50 on y until the count reaches maxTargets; with
							// maxTargets 3 that is the main target plus two others.
							for (int i = 0; i < GameWorld.monsters.size()
									&& BaseTask.targets.size() + BaseTask.extraTargets.size() < skill.maxTargets; ++i) {
								Monster other;
								if ((other = (Monster) GameWorld.monsters
										.elementAt(i)).state != 0
										&& other.state != 1
										&& !other.equals(targetMob)
										&& targetMob.x - 100 <= other.x
										&& other.x <= targetMob.x + 100
										&& targetMob.y - 50 <= other.y
										&& other.y <= targetMob.y + 50)
									BaseTask.targets.addElement(other);
							}
						}
						NetworkSender.instance().attack(BaseTask.targets,
								BaseTask.extraTargets, 1);
					}
					// The cooldown stamp and cast are only refreshed once the full cooldown has
					// passed, so an early pick does not reset it.
					if (System.currentTimeMillis() - skill.lastUseTime >= skill.cooldownMs) {
						skill.lastUseTime = System.currentTimeMillis();
						skill.queued = true;
						// Bỏ qua khi đang ở chế độ bang kill
						if (!BotUtil.bangkill) player.castSkill(GameWorld.skillNames[skill.info.id], 0);
					}
					lastActionTime = System.currentTimeMillis();
					if (skill.info.id == 15)
						Thread.sleep(2000L);
				}
			}
		}
		// Runs on every path past the state check, including each break out of the labelled block.
		stopAt(-1);
	}

	public final String toString() {
		return "Hang 9x Lvl " + level;
	}
}
