package app.game;

public final class HangTask extends AutoAction {
    private int phase;
    private int level;
    private boolean[] stepDone;

    public HangTask() {
        super.reset();
        targetState = 157;
        loop = true;
        targetSub = -2;
        phase = 199;
        level = 0;
        stepDone = new boolean[3];
    }

    @Override
    public final void runTick() throws InterruptedException {
        if (AutoAction.isPlayerDead()) {
            AutoAction.stop(true);
            return;
        }
        if (targetState != KeyState.current) {
            goTo(targetState, targetSub, targetX, targetY);
            return;
        }
        Character player = Character.getLocalPlayer();
        tick: {
            if (!AutoAction.isPaused()) {
                SkillInfo target;
                if ((target = player.currentMob) == null || target.kind == 0 || !target.active
                        || System.currentTimeMillis() - lastActionTime > 5000L) {
                    SkillInfo candidate = null;
                    for (int i = 0; i < Scene.infos.size(); i++) {
                        SkillInfo entry;
                        if ((entry = (SkillInfo) Scene.infos.elementAt(i)) == null || entry.hp <= 0
                                || entry.kind == 0 || entry.kind == 1) continue;
                        if (entry.phase == phase && entry.level == level) {
                            candidate = entry;
                            break;
                        }
                    }
                    target = candidate;
                    if (candidate == null && System.currentTimeMillis() - lastActionTime > 1000L
                            && !hasTargets()) {
                        boolean allDead = true;
                        SkillInfo entry;
                        for (int j = 0; j < Scene.infos.size(); j++) {
                            if ((entry = (SkillInfo) Scene.infos.elementAt(j)) != null && entry.hp > 0
                                    && entry.kind != 0 && entry.kind != 1) { allDead = false; break; }
                        }
                        if (allDead) {
                            stepDone[phase - 198] = true;
                            if (stepDone[0] && stepDone[1] && stepDone[2]) {
                                GameConfig.finish();
                                break tick;
                            }
                        }
                        // move on to the next group of mobs
                        switch (phase) {
                            case 198:
                                phase = 199;
                                targetState = 157;
                                if (level == 0) level = 4;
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
                        break tick;
                    }
                }
                if (Character.autoAttack && Scene.mobs.size() > 0 && player.action.type == 6 && player.hp > 0) {
                    Skill entry;
                    for (int i = 0; i < player.skills.size(); i++) {
                        entry = (Skill) player.skills.elementAt(i);
                        if (entry == null || entry.def.kind != 4) continue;
                        if (!entry.isCooling()) {
                            for (int j = 0; j < Scene.mobs.size(); j++) {
                                MobEntry mob;
                                if ((mob = (MobEntry) Scene.mobs.elementAt(j)).id == player.id
                                        || mob.player == null || mob.player.hp > 0) continue;
                                Character victim = mob.player;
                                if (Math.abs(player.x - victim.x) > 50 || Math.abs(player.y - victim.y) > 50) {
                                    Character.teleportTo(victim.x, victim.y);
                                }
                                Thread.sleep(500L);
                                Network.getInstance().sendTarget(mob.id);
                                entry.lastUsed = System.currentTimeMillis();
                                entry.pending = true;
                                player.castSkill(Scene.skillNames[entry.def.id], 0);
                                Thread.sleep(1000L);
                                break tick;
                            }
                        }
                        break;
                    }
                }
                if (AutoAction.skill1 != null && target != null && target.active) {
                    Skill chosen;
                    if (target.phase == phase && target.level == level) {
                        chosen = AutoAction.skill1;
                        if (chosen.isCooling() && Character.autoSkill) {
                            Skill entry;
                            for (int i = 0; i < player.skills.size(); i++) {
                                entry = (Skill) player.skills.elementAt(i);
                                if (entry == null
                                        || System.currentTimeMillis() - entry.lastUsed < entry.cooldown - 300L) continue;
                                if (entry.def.kind == 2) {
                                    if ((player.attackTarget != null || !Character.attackWithoutTarget)
                                            && entry.def.id >= 67 && entry.def.id <= 72) continue;
                                    if (!Character.allowSpecial && entry.def.id == 31) continue;
                                    if (entry.def.id == 15 && player.hp >= player.maxHp * Character.hpThreshold / 100) continue;
                                    boolean ok = true;
                                    int nowSec = (int) (System.currentTimeMillis() / 1000L);
                                    for (int k = 0; k < player.buffs.size(); k++) {
                                        Buff buff;
                                        if ((buff = (Buff) player.buffs.elementAt(k)) != null
                                                && (buff.def.buffGroup == entry.def.group
                                                    || entry.def.id == 58 && buff.def.buffType == 7)
                                                && buff.duration - (nowSec - buff.startTime) >= 2) {
                                            ok = false; break;
                                        }
                                    }
                                    if (!ok) continue;
                                } else if (entry.def.kind == 3
                                        && target.level == 0 && target.hp > target.maxHp / 2) {
                                    if (entry.def.id == 4
                                            && (!Character.potionMode || player.hp >= player.maxHp * Character.hpThreshold / 100))
                                        continue;
                                } else {
                                    if (entry.def.id != 7 && entry.def.id != 16 && entry.def.id != 25
                                            && entry.def.id != 34 && entry.def.id != 43) continue;
                                    if (target.level == 0 && target.hp < target.maxHp / 2) continue;
                                    if ((entry.def.id == 7 || entry.def.id == 16) && target.canHeal) continue;
                                    if ((entry.def.id == 25 || entry.def.id == 34) && !target.canTrap) continue;
                                    if (entry.def.id == 43 && !target.canWeaken) continue;
                                }
                                chosen = entry;
                                Thread.sleep(500L);
                                break;
                            }
                        }
                        if ((chosen.def.kind == 1 || chosen.def.kind == 3)
                                && (MathUtil.abs(player.x - target.x) > chosen.rangeX
                                    || MathUtil.abs(player.y - target.y) > chosen.rangeY)) {
                            approach(target);
                        }
                        Network.getInstance().sendSkill(chosen.def.id);
                        if (chosen.def.kind == 2) {
                            Network.getInstance().sendStop();
                        } else {
                            AutoAction.targets.removeAllElements();
                            AutoAction.extras.removeAllElements();
                            if (target != null) {
                                AutoAction.targets.addElement(target);
                                for (int i = 0; i < Scene.infos.size()
                                        && AutoAction.targets.size() + AutoAction.extras.size() < chosen.maxTargets; i++) {
                                    SkillInfo other;
                                    if ((other = (SkillInfo) Scene.infos.elementAt(i)).kind == 0
                                            || other.kind == 1 || other.equals(target)) continue;
                                    if (target.x - 100 <= other.x && other.x <= target.x + 100
                                            && target.y - 50 <= other.y && other.y <= target.y + 50) {
                                        AutoAction.targets.addElement(other);
                                    }
                                }
                            }
                            Network.getInstance().sendAttack(AutoAction.targets, AutoAction.extras, 1);
                        }
                        if (System.currentTimeMillis() - chosen.lastUsed >= chosen.cooldown) {
                            chosen.lastUsed = System.currentTimeMillis();
                            chosen.pending = true;
                            if (!GameConfig.bangkill) {
                                player.castSkill(Scene.skillNames[chosen.def.id], 0);
                            }
                        }
                        lastActionTime = System.currentTimeMillis();
                        if (chosen.def.id == 15) {
                            Thread.sleep(2000L);
                        }
                    }
                }
            }
        }
        setCooldown(-1);
    }

    @Override
    public final String toString() {
        return new StringBuffer().append("Hang 9x Lvl ").append(level).toString();
    }
}
