package game.core;

/**
 * Runs an automated hunt over three phases, 198, 199 and 200, which are paired with map states
 * 159, 157 and 158. Each update travels to the current state if needed, then picks a target: the
 * locked target if it was hit within 5 s, otherwise the first live monster of the current phase
 * and level. When no target turns up for over a second, the phase rotates. A phase is marked done
 * once no live monster remains, and the task finishes after all three are done. Between those
 * steps it may revive a dead ally with a kind-4 skill, or pick a buff or control skill when the
 * default skill is cooling down, before attacking the target and nearby monsters.
 */
public final class HangTask extends Action {
    private int phase;
    private int level;
    private boolean[] phaseDone;

    public HangTask() {
        reset();
        targetState = 157;
        keepAlive = true;
        targetLevel = -2;
        // The task begins in phase 199, which belongs to state 157, and level 0. level changes to
        // 4 only the first time the rotation moves from 198 to 199.
        phase = 199;
        level = 0;
        phaseDone = new boolean[3];
    }

    @Override
    public final void update() throws InterruptedException {
        if (isStopped()) {
            setStopped(true);
            return;
        }
        if (targetState != GameState.state) {
            travelTo(targetState, targetLevel, targetX, targetY);
            return;
        }

        Player me = Player.current();
        Monster target = null;

        if (!isBlocked()) {
            // A locked target is kept only while it is in a nonzero state, active, and was
            // attacked no more than 5 s ago; otherwise the monster list is searched again.
            if (me.lockedTarget != null && me.lockedTarget.state != 0 && me.lockedTarget.active
                    && System.currentTimeMillis() - lastTick <= 5000L) {
                target = me.lockedTarget;
            } else {

                for (int i = 0; i < World.monsters.size(); ++i) {
                    Monster m = (Monster) World.monsters.elementAt(i);
                    if (m != null && m.hp > 0 && m.state != 0 && m.state != 1
                            && m.phaseId == phase && m.levelId == level) {
                        target = m;
                        break;
                    }
                }
            }


            // This step runs only when no target was found, at least 1 s has passed since the last
            // attack and isSafe() is false. It also rotates the phase when live monsters of
            // another phase or level remain; in that case the current phase is not marked done.
            if (target == null && System.currentTimeMillis() - lastTick > 1000L && !isSafe()) {
                boolean allDead = true;
                for (int i = 0; i < World.monsters.size(); ++i) {
                    Monster m = (Monster) World.monsters.elementAt(i);
                    if (m != null && m.hp > 0 && m.state != 0 && m.state != 1) {
                        allDead = false;
                        break;
                    }
                }

                if (allDead) {
                    // phase - 198 maps phases 198..200 onto indices 0..2.
                    phaseDone[phase - 198] = true;
                    if (phaseDone[0] && phaseDone[1] && phaseDone[2]) {
                        Combat.finish();
                        nextStep(-1);
                        return;
                    }
                }

                switch (phase) {
                    case 198:
                        phase = 199;
                        targetState = 157;
                        if (level == 0) {
                            level = 4;
                            break;
                        } else {
                            break;
                        }
                    case 199:
                        phase = 200;
                        targetState = 158;
                        break;
                    case 200:
                        phase = 198;
                        targetState = 159;
                        break;
                    default:
                        break;
                }
                nextStep(-1);
                return;
            }


            // Only the first kind-4 skill is considered: the break runs after it whether or not it
            // was used. When it is ready, it targets a mob whose owner has no hp left, walking
            // over first if the owner is more than 50 units away on either axis.
            if (Player.autoHunt && World.mobs.size() > 0 && me.act.mode == 6 && me.hp > 0) {
                for (int i = 0; i < me.skills.size(); ++i) {
                    Skill skill = (Skill) me.skills.elementAt(i);
                    if (skill != null && skill.info.kind == 4) {
                        if (!skill.coolingDown()) {

                            for (int j = 0; j < World.mobs.size(); ++j) {
                                Mob mob = (Mob) World.mobs.elementAt(j);
                                if (mob.id != me.id && mob.owner != null) {
                                    if (mob.owner.hp <= 0) {
                                        Player owner = mob.owner;
                                        if (Math.abs(me.x - owner.x) > 50 || Math.abs(me.y - owner.y) > 50) {
                                            Player.walkTo(owner.x, owner.y);
                                        }

                                        Thread.sleep(500L);

                                        NetSender.instance().sendInteract(mob.id);
                                        skill.lastUse = System.currentTimeMillis();
                                        skill.triggered = true;
                                        me.castSkill(World.skillIds[skill.info.id], 0);
                                        Thread.sleep(1000L);
                                        nextStep(-1);
                                        return;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }


            // skill1 is the default skill, and the target must still belong to the current phase
            // and level.
            if (skill1 != null && target != null && target.active &&
                    target.phaseId == phase && target.levelId == level) {
                Skill selectedSkill = skill1;


                if (selectedSkill.coolingDown() && Player.skillsOn) {
                    for (int i = 0; i < me.skills.size(); ++i) {
                        Skill skill = (Skill) me.skills.elementAt(i);
                        if (skill != null) {
                            long timeSinceLastUse = System.currentTimeMillis() - skill.lastUse;

                            // A skill qualifies up to 300 ms before its cooldown ends, and the
                            // first skill that passes the rules below replaces the default.
                            if (timeSinceLastUse >= skill.cooldown - 300L) {
                                boolean shouldUse = false;


                                if (skill.info.kind == 2) {

                                    // A buff qualifies when it is outside ids 67..72, or when no
                                    // pet is out and pet targeting is allowed. Id 31 is skipped
                                    // when buffs are disallowed, and id 15 is used only below the
                                    // heal percentage of max hp.
                                    if (me.pet == null && Player.allowPetTarget ||
                                            skill.info.id < 67 || skill.info.id > 72) {

                                        if (!Player.allowBuffs && skill.info.id == 31) {

                                        } else if (skill.info.id != 15 || me.hp < me.maxHp * Player.healPercent / 100) {

                                            int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000L);
                                            shouldUse = true;
                                            for (int j = 0; j < me.buffs.size(); ++j) {
                                                Buff buff = (Buff) me.buffs.elementAt(j);
                                                if (buff != null && (buff.info.group == skill.info.group ||
                                                        skill.info.id == 58 && buff.info.category == 7)) {

                                                    // A buff is suppressed while a matching active buff
                                                    // has at least 2 s left. For example, with remaining
                                                    // 10, started 100 and now 107, 3 s remain, so the
                                                    // buff is not recast.
                                                    int remaining = buff.remaining - (currentTimeSeconds - buff.started);
                                                    if (remaining >= 2) {
                                                        shouldUse = false;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (skill.info.kind == 3 && target.levelId == 0 && target.hp > target.maxHp / 2) {
                                    if (skill.info.id == 4 && (!Player.allowHeal ||
                                            me.hp >= me.maxHp * Player.healPercent / 100)) {

                                    } else {
                                        shouldUse = true;
                                    }
                                } else if (skill.info.id != 7 && skill.info.id != 16 &&
                                        skill.info.id != 25 && skill.info.id != 34 && skill.info.id != 43 ||
                                        target.levelId == 0 && target.hp < target.maxHp / 2) {

                                } else if ((skill.info.id == 7 || skill.info.id == 16) && target.stunned ||
                                        (skill.info.id == 25 || skill.info.id == 34) && !target.charmed ||
                                        skill.info.id == 43 && !target.frozen) {

                                } else {
                                    shouldUse = true;
                                }

                                if (shouldUse) {
                                    selectedSkill = skill;
                                    Thread.sleep(500L);
                                    break;
                                }
                            }
                        }
                    }
                }


                // Only kinds 1 and 3 require the target to be within rangeX and rangeY; buffs are
                // sent from where the player stands.
                if ((selectedSkill.info.kind == 1 || selectedSkill.info.kind == 3) &&
                        (MathUtil.abs(me.x - target.x) > selectedSkill.rangeX ||
                                MathUtil.abs(me.y - target.y) > selectedSkill.rangeY)) {
                    moveTo(target);
                }

                NetSender.instance().sendSkill(selectedSkill.info.id);

                // A buff (kind 2) is sent and then cancelled without targets; any other skill is
                // followed by a target list.
                if (selectedSkill.info.kind == 2) {
                    NetSender.instance().sendCancelSkill();
                } else {
                    Action.targets.removeAllElements();
                    Action.extraTargets.removeAllElements();
                    if (target != null) {
                        Action.targets.addElement(target);
                        // Extra targets are monsters in a state other than 0 or 1 within 100 units
                        // horizontally and 50 vertically of the primary target. The list stops at
                        // maxTargets entries, counting extraTargets, which stays empty here; with
                        // maxTargets 3 that is the primary plus two more.
                        for (int i = 0; i < World.monsters.size() &&
                                Action.targets.size() + Action.extraTargets.size() < selectedSkill.maxTargets; ++i) {
                            Monster additionalTarget = (Monster) World.monsters.elementAt(i);
                            if (additionalTarget.state != 0 && additionalTarget.state != 1 &&
                                    !additionalTarget.equals(target) &&
                                    target.x - 100 <= additionalTarget.x && additionalTarget.x <= target.x + 100 &&
                                    target.y - 50 <= additionalTarget.y && additionalTarget.y <= target.y + 50) {
                                Action.targets.addElement(additionalTarget);
                            }
                        }
                    }
                    NetSender.instance().send(Action.targets, Action.extraTargets, 1);
                }

                // The local cast, and the update of lastUse and triggered, happen only once the
                // full cooldown has elapsed. Combat.bangkill suppresses just the castSkill call.
                if (System.currentTimeMillis() - selectedSkill.lastUse >= selectedSkill.cooldown) {
                    selectedSkill.lastUse = System.currentTimeMillis();
                    selectedSkill.triggered = true;
                    if (!Combat.bangkill) {
                        me.castSkill(World.skillIds[selectedSkill.info.id], 0);
                    }
                }

                lastTick = System.currentTimeMillis();

                // Skill 15 gets an extra 2 s wait after it is sent.
                if (selectedSkill.info.id == 15) {
                    Thread.sleep(2000L);
                }
            }
        }
        nextStep(-1);
    }

    @Override
    public final String toString() {
        return "Hang 9x Lvl " + level;
    }
}
