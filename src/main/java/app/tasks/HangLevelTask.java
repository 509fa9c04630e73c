/*
 * Runs a hunt over three areas with stage values 198, 199 and 200, tied to maps 159, 157 and 158,
 * attacking only mobs whose stage and level match the current area. Each call on the target map
 * does one action: revive a dead party member with a type-4 skill, use a chosen skill on a
 * matching mob, or advance to the next area when no match is found. Off the target map it only
 * travels there. An area is flagged complete when the map holds no live mob at all, and the battle
 * finishes once all three flags are set.
 */
package app.tasks;

public final class HangLevelTask extends BaseTask {
    /**
     * Stage value of the current area; subtracting 198 gives its index into completedSteps.
     */
    private int state;
    /**
     * Mob level the hunt matches: 0 at first, then 4 after the first move out of area 198.
     */
    private int level;
    // one flag per area (198..200) that was found empty
    private boolean[] completedSteps;
    
    public HangLevelTask() {
        super.reset();
        // The hunt starts in area 199 on map 157 with level 0; targetParam and the target
        // coordinates stay fixed while target changes between areas.
        this.target = 157;
        this.loop = true;
        this.targetParam = -2;
        this.state = 199;
        this.level = 0;
        this.completedSteps = new boolean[3];
    }
    
    public final void execute() throws InterruptedException {
        if (shouldStop()) {
            setStopped(true);
        } else {
            // Every on-map call ends with setTarget(-1), whichever way the hunt block is left.
            if (this.target == GameState.current) {
                hunt : {
                    Player player = Player.current();
                    // While BaseTask.battling() is true, the call only clears the target.
                    if (!BaseTask.battling()) {
                        Skill mob = player.currentTarget;
                        // A new mob is searched for when there is no target, it is in phase 0 or
                        // not selected, or no action happened for over 5 s; otherwise the current
                        // target is kept.
                        if (player.currentTarget == null || player.currentTarget.phase == 0 || !player.currentTarget.selected || System.currentTimeMillis() - this.lastActionTime > 5000L) {
                            ObjectList mobs = GameManager.mobs;
                            mob = null;
                            for(int i = 0; i < mobs.size(); ++i) {
                                Skill s = (Skill) mobs.elementAt(i);
                                // Takes the first live mob (hp above 0, phase neither 0 nor 1)
                                // whose stage and level match the current area.
                                if (s != null && s.hp > 0 && s.phase != 0 && s.phase != 1 && s.stage == this.state && s.level == this.level) {
                                    mob = s;
                                    break;
                                }
                            }
                            // Advancing needs no match, more than 1 s since the last action and
                            // isBlocked() false; without a match but inside that delay, mob stays
                            // null, so the attack step below is skipped.
                            if (mob == null && System.currentTimeMillis() - this.lastActionTime > 1000L && !this.isBlocked()) {
                                boolean noMobs = true;
                                for(int i = 0; i < mobs.size(); ++i) {
                                    Skill s = (Skill) mobs.elementAt(i);
                                    if (s != null && s.hp > 0 && s.phase != 0 && s.phase != 1) {
                                        noMobs = false;
                                        break;
                                    }
                                }
                                // Only a map with no live mob of any stage counts as complete; an
                                // area with live mobs of other stages or levels is still left but
                                // not flagged.
                                if (noMobs) {
                                    // Example: leaving area 200 sets index 2; if indices 0 and 1
                                    // are already set, the battle finishes and the area is not
                                    // changed.
                                    this.completedSteps[this.state - 198] = true;
                                    if (this.completedSteps[0] && this.completedSteps[1] && this.completedSteps[2]) {
                                        Battle.finish();
                                        break hunt;
                                    }
                                }
                                // move on to the next area
                                switch (this.state) {
                                    case 198:
                                        this.state = 199;
                                        this.target = 157;
                                        // Level 0 becomes 4 on the first move from area 198 to 199
                                        // and stays 4 afterwards.
                                        if (this.level == 0) {
                                            this.level = 4;
                                        }
                                        break;
                                    case 199:
                                        this.state = 200;
                                        this.target = 158;
                                        break;
                                    case 200:
                                        this.state = 198;
                                        this.target = 159;
                                        break;
                                }
                                break hunt;
                            }
                        }
                        // The revive step runs only while hunting, in a party, in status mode 6
                        // and with the hero alive.
                        if (Player.hunting && GameManager.party.size() > 0 && player.status.mode == 6 && player.hp > 0) {
                            for(int i = 0; i < player.skillSlots.size(); ++i) {
                                SkillSlot ss = (SkillSlot) player.skillSlots.elementAt(i);
                                // Only the first type-4 slot is considered; the break after it
                                // ends the search even when it is cooling down or nobody is dead.
                                if (ss != null && ss.skill.type == 4) {
                                    if (!ss.coolingDown()) {
                                        for(int j = 0; j < GameManager.party.size(); ++j) {
                                            PlayerSlot ps = (PlayerSlot) GameManager.party.elementAt(j);
                                            // Targets the first other party member whose player is
                                            // loaded and whose hp is 0 or less, walking closer
                                            // when more than 50 away on either axis, then casts
                                            // and ends this call.
                                            if (ps.id != player.id && ps.player != null && ps.player.hp <= 0) {
                                                Player p = ps.player;
                                                if (Math.abs(player.posX - p.posX) > 50 || Math.abs(player.posY - p.posY) > 50) {
                                                    Player.walkTo(p.posX, p.posY);
                                                }
                                                Thread.sleep(500L);
                                                NetworkSender.get().attackTarget(ps.id);
                                                ss.lastCast = System.currentTimeMillis();
                                                ss.wasCast = true;
                                                player.castSkill(GameManager.skillKeys[ss.skill.id], 0);
                                                Thread.sleep(1000L);
                                                break hunt;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // The mob may be the existing target, so it is rechecked for selection,
                        // stage and level before any skill is used.
                        if (BaseTask.skill1 != null && mob != null && mob.selected && mob.stage == this.state && mob.level == this.level) {
                            SkillSlot ss = BaseTask.skill1;
                            // While the default skill cools down and Player.skillOn is set, the
                            // first slot within 300 ms of ready that passes the filters replaces
                            // it after a 500 ms pause; e.g. cooldown 3000 and last cast 2800 ms
                            // ago qualifies since 2800 >= 2700.
                            if (ss.coolingDown() && Player.skillOn) {
                                for(int i = 0; i < player.skillSlots.size(); ++i) {
                                    SkillSlot slot = (SkillSlot) player.skillSlots.elementAt(i);
                                    if (slot != null && System.currentTimeMillis() - slot.lastCast >= slot.cooldown - 300L) {
                                        boolean skipSkill = false;
                                        // A type-2 slot is skipped for ids 67 to 72 unless the
                                        // hero has no pet and allowBoss is set, for id 31 unless
                                        // allowSpecial is set, for id 15 unless hp is below
                                        // hpPercent of max, and while a same-group buff (kind 7
                                        // for id 58) has 2 s or more left.
                                        if (slot.skill.type == 2) {
                                            if ((player.pet == null && Player.allowBoss) || slot.skill.id < 67 || slot.skill.id > 72) {
                                                if (Player.allowSpecial || slot.skill.id != 31) {
                                                    if (slot.skill.id != 15 || player.hp < player.maxHp * Player.hpPercent / 100) {
                                                        int now = (int)(System.currentTimeMillis() / 1000L);
                                                        for(int j = 0; j < player.buffs.size(); ++j) {
                                                            Buff b = (Buff) player.buffs.elementAt(j);
                                                            if (b != null && (b.effect.groupId == slot.skill.group || slot.skill.id == 58 && b.effect.kind == 7)) {
                                                                // Example: a buff of duration 10 started at second
                                                                // 100 has 3 s left at second 107, so the slot is
                                                                // skipped; at second 109 only 1 s remains and it may
                                                                // be used.
                                                                int remaining = b.duration - (now - b.startSec);
                                                                if (remaining >= 2) {
                                                                    skipSkill = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        skipSkill = true;
                                                    }
                                                } else {
                                                    skipSkill = true;
                                                }
                                            } else {
                                                skipSkill = true;
                                            }
                                        } else if (slot.skill.type == 3 && mob.level == 0 && mob.hp > mob.maxHp / 2
                                                ? slot.skill.id == 4 && (!Player.healFirst || player.hp >= player.maxHp * Player.hpPercent / 100)
                                                : slot.skill.id != 7 && slot.skill.id != 16 && slot.skill.id != 25 && slot.skill.id != 34 && slot.skill.id != 43
                                                || mob.level == 0 && mob.hp < mob.maxHp / 2
                                                || (slot.skill.id == 7 || slot.skill.id == 16) && mob.buffed
                                                || (slot.skill.id == 25 || slot.skill.id == 34) && !mob.marked
                                                || slot.skill.id == 43 && !mob.charged) {
                                            skipSkill = true;
                                        }
                                        if (!skipSkill) {
                                            ss = slot;
                                            Thread.sleep(500L);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Types 1 and 3 first move near the mob when it lies outside the
                            // slot's range on either axis; type 2 is used from the current spot.
                            if ((ss.skill.type == 1 || ss.skill.type == 3) && (MathUtil.abs(player.posX - mob.x) > ss.rangeX || MathUtil.abs(player.posY - mob.y) > ss.rangeY)) {
                                this.moveNear(mob);
                            }
                            NetworkSender.get().useSkill(ss.skill.id);
                            // Type 2 is closed with endSkill; other types send a list led by the
                            // chosen mob plus other active mobs within 100 on x and 50 on y of it,
                            // capped at maxTargets. areaExtra is cleared and stays empty here.
                            if (ss.skill.type == 2) {
                                NetworkSender.get().endSkill();
                            } else {
                                BaseTask.areaTargets.removeAllElements();
                                BaseTask.areaExtra.removeAllElements();
                                if (mob != null) {
                                    BaseTask.areaTargets.addElement(mob);
                                    for(int i = 0; i < GameManager.mobs.size() && BaseTask.areaTargets.size() + BaseTask.areaExtra.size() < ss.maxTargets; ++i) {
                                        Skill s = (Skill) GameManager.mobs.elementAt(i);
                                        if (s.phase != 0 && s.phase != 1 && !s.equals(mob)) {
                                            if (mob.x - 100 <= s.x && s.x <= mob.x + 100 && mob.y - 50 <= s.y && s.y <= mob.y + 50) {
                                                BaseTask.areaTargets.addElement(s);
                                            }
                                        }
                                    }
                                }
                                NetworkSender.get().sendMultiTarget(BaseTask.areaTargets, BaseTask.areaExtra, 1);
                            }
                            // The local cast only plays when the full cooldown has passed and
                            // Battle.bangkill is off; the skill request above is sent either way.
                            if (System.currentTimeMillis() - ss.lastCast >= ss.cooldown) {
                                ss.lastCast = System.currentTimeMillis();
                                ss.wasCast = true;
                                if (!Battle.bangkill) {
                                    player.castSkill(GameManager.skillKeys[ss.skill.id], 0);
                                }
                            }
                            // Updating lastActionTime holds off the 5 s retarget and the 1 s area
                            // advance.
                            this.lastActionTime = System.currentTimeMillis();
                            if (ss.skill.id == 15) {
                                Thread.sleep(2000L);
                            }
                        }
                    }
                }
                this.setTarget(-1);
            } else {
                moveTo(this.target, this.targetParam, this.targetX, this.targetY);
            }
        }
    }
    
    /**
     * Shows the current mob level, e.g. Hang 9x Lvl 4 after the first move out of area 198.
     */
    public final String toString() {
        return new StringBuffer().append("Hang 9x Lvl ").append(this.level).toString();
    }
}
