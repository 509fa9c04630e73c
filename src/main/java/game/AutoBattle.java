package game;

import game.angelchip.main.GameCanvas;

public final class AutoBattle extends BaseTask {

    private static boolean attacking;
    private static boolean waitingRetry;
    private long stateStartMs;
    private long lastChallengeMs;
    private long lastRetryMs;
    private long lastApproachMs;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public AutoBattle() {
        lastRetryMs = 0L;
    }

    public final void resetState() {
        super.reset();
        attacking = false;
        waitingRetry = false;
    }

    public final void run() {
        if (isSuspended()) {
            if (GameState.mapId == 111) {
                BaseTask.delay(500L);
            } else {
                BaseTask.standBy(true);
            }
            return;
        }
        if (!attacking && !waitingRetry) {
            if (GameState.mapId == 110) {
                // Battle screen is already open, go straight to the retry loop
                attacking = true;
                waitingRetry = false;
                return;
            }
            if (GameState.mapId == BotUtil.targetMapId && GameState.zoneId == BotUtil.targetZoneId) {
                // On the target map and zone: walk onto the first NPC's tile
                Npc trigger = GameWorld.getNpc(0);
                if (Player.getMe().x != trigger.x || Player.getMe().y != trigger.y) {
                    Player.walkTo(trigger.x, trigger.y);
                    BaseTask.delay(1000L);
                    return;
                }
                // On the tile: send the request for the target at most every 5 seconds
                for (int i = 0; i < GameWorld.players.size(); i++) {
                    Player p = (Player) GameWorld.players.elementAt(i);
                    if (BotUtil.targetName.equals(p.name) && System.currentTimeMillis() - lastChallengeMs >= 5000L) {
                        NetworkSender.getInstance().sendCommand((short) 2, BotUtil.targetName);
                        GameCanvas.refresh();
                        lastChallengeMs = System.currentTimeMillis();
                    }
                }
            } else if (GameState.mapId == BotUtil.targetMapId) {
                // Right map, wrong zone
                BaseTask.changeZone(BotUtil.targetZoneId);
            } else if (GameState.mapId == 111
                    || GameState.mapId == 129 || GameState.mapId == 149) {
                BaseTask.delay(1000L);
                BaseTask.closeScreen();
            } else {
                // Wrong map - navigate to the target map
                moveTo(BotUtil.targetMapId, BotUtil.targetZoneId, -1, -1);
            }
        } else if (attacking && !waitingRetry) {
            // Retry until the server puts us in the queue
            if (GameState.mapId == 111) {
                // Queued, start the 59-second countdown
                stateStartMs = System.currentTimeMillis();
                attacking = true;
                waitingRetry = true;
                return;
            }
            if (GameState.mapId == 110) {
                Npc trigger = GameWorld.getNpc(0);
                if (Player.getMe().x != trigger.x || Player.getMe().y != trigger.y) {
                    Player.walkTo(trigger.x, trigger.y);
                    BaseTask.delay(1000L);
                    lastRetryMs = System.currentTimeMillis();
                    return;
                }
                long now = System.currentTimeMillis();
                if (now - lastRetryMs >= 3000L) {
                    NetworkSender.getInstance().sendCommand((short) 3, "1000");
                    GameCanvas.refresh();
                    BaseTask.delay(3000L);
                    lastRetryMs = System.currentTimeMillis();
                }
            } else {
                // Left the arena for another map - start over
                attacking = false;
            }
        } else if (attacking && waitingRetry) {
            // Queued
            if (GameState.mapId != 111) {
                // Left the queue map - start over
                attacking = false;
                waitingRetry = false;
                stateStartMs = System.currentTimeMillis();
                return;
            }
            long elapsed = System.currentTimeMillis() - stateStartMs;
            // After 59 seconds in the queue, attack the target
            if (elapsed >= 59000L) {
                Player attackTarget = null;
                for (int i = 0; i < GameWorld.players.size(); i++) {
                    Player p = (Player) GameWorld.players.elementAt(i);
                    if (p.name.equals(BotUtil.targetName)) {
                        attackTarget = p;
                        break;
                    }
                }
                if (attackTarget == null) {
                    // Target gone, restart
                    attacking = false;
                    waitingRetry = false;
                    stateStartMs = System.currentTimeMillis();
                    return;
                }
                if (BaseTask.skill1 != null && attackTarget.hp > 0) {
                    Skill s = BaseTask.skill1;
                    Player my = Player.getMe();
                    if (s.template.type == 2) {
                        NetworkSender.getInstance().selectSkill(s.template.id);
                        NetworkSender.getInstance().castSelf();
                    } else {
                        // Move closer when out of range, then cast at the target
                        if (s.template.type == 1 || s.template.type == 3) {
                            if (MathUtil.abs(my.x - attackTarget.x) > s.rangeX + 30
                                || MathUtil.abs(my.y - attackTarget.y) > s.rangeY + 30) {
                                long now = System.currentTimeMillis();
                                if (now - lastApproachMs > 1500L) {
                                    BaseTask.approach(attackTarget);
                                    lastApproachMs = System.currentTimeMillis();
                                }
                            }
                        }
                        BaseTask.targetMobs.removeAllElements();
                        BaseTask.targetPlayers.removeAllElements();
                        BaseTask.targetPlayers.addElement(attackTarget);
                        NetworkSender.getInstance().selectSkill(s.template.id);
                        NetworkSender.getInstance().castAt(BaseTask.targetMobs, BaseTask.targetPlayers, 2);
                    }
                    if (System.currentTimeMillis() - s.lastCastMs >= s.cooldownMs + 50L) {
                        s.lastCastMs = System.currentTimeMillis();
                        s.casted = true;
                        if (!BotUtil.bangkill) {
                            my.playEffect(GameWorld.skillEffects[s.template.id], 0);
                        }
                    }
                    lastActionMs = System.currentTimeMillis();
                }
            }
        }
    }

    public final String toString() {
        return "Lôi win";
    }

    public static void cinitclone() {
        attacking = false;
        waitingRetry = false;
    }

    public static void clears() {
        attacking = false;
        waitingRetry = false;
    }
}
