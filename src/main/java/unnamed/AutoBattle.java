package unnamed;

import angelchip.main.ChipUtil;

public final class AutoBattle extends GameTask {
    private static boolean started = false;
    private static boolean timing = false;
    private long lastRetry = 0;
    private long timingStart;
    private long lastCheck;
    private long lastApproach;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public final void reset() {
        super.clearState();
        started = false;
        timing = false;
    }

    public final void update() {
        if (isPaused()) {
            if (GameStatus.status == 111) {
                pause(500);
                return;
            }
            setPaused(true);
            return;
        }
        if (started || timing) {
            if (started && !timing) {
                if (GameStatus.status == 111) {
                    timingStart = System.currentTimeMillis();
                    started = true;
                    timing = true;
                    return;
                }
                if (GameStatus.status == 110) {
                    Position point = GameWorld.getPoint(0);
                    if (Player.current().x != point.x || Player.current().y != point.y) {
                        Player.moveTo(point.x, point.y);
                        pause(1000);
                        lastRetry = System.currentTimeMillis();
                        return;
                    }
                    if (System.currentTimeMillis() - lastRetry < 3000) return;
                    ServerConnection.instance().send((short)3, "1000");
                    ChipUtil.resetChip();
                    pause(3000);
                    lastRetry = System.currentTimeMillis();
                    return;
                }
                // Another map than 110 and 111 starts over.
                started = false;
            } else if (started && timing) {
                if (GameStatus.status != 111) {
                    started = false;
                    timing = false;
                    timingStart = System.currentTimeMillis();
                    return;
                }
                // Attack only once the fight has lasted 59 seconds
                if (System.currentTimeMillis() - timingStart < 59000) return;
                Player player = null;
                for (int i = 0; i < GameWorld.players.size(); i++) {
                    Player target;
                    if ((target = (Player) GameWorld.players.elementAt(i)).name.equals(Constants.PLAYER_NAME)) {
                        player = target;
                        break;
                    }
                }
                if (player == null) {
                    started = false;
                    timing = false;
                    timingStart = System.currentTimeMillis();
                    return;
                }
                if (skill1 != null && player.hp > 0) {
                    Skill skill = skill1;
                    Player current = Player.current();
                    if (skill.data.kind == 2) {
                        ServerConnection.instance().sendSkill(skill.data.id);
                        ServerConnection.instance().sendStop();
                    } else {
                        if (skill.data.kind == 1 || skill.data.kind == 3) {
                            int dx = MathUtil.abs(current.x - player.x);
                            int dy = MathUtil.abs(current.y - player.y);
                            if ((dx > skill.rangeX + 30 || dy > skill.rangeY + 30) && System.currentTimeMillis() - lastApproach > 1500) {
                                approach(player);
                                lastApproach = System.currentTimeMillis();
                            }
                        }
                        targetIds.removeAllElements();
                        targets.removeAllElements();
                        targets.addElement(player);
                        ServerConnection.instance().sendSkill(skill.data.id);
                        ServerConnection.instance().sendAttack(targetIds, targets, 2);
                    }
                    if (System.currentTimeMillis() - skill.lastUse >= skill.delay + 50L) {
                        skill.lastUse = System.currentTimeMillis();
                        skill.pending = true;
                        if (!Constants.bangkill) {
                            current.useSkill(GameWorld.skillNames[skill.data.id], 0);
                        }
                    }
                    lastAttack = System.currentTimeMillis();
                }
                return;
            }
        } else {
            if (GameStatus.status == 110) {
                started = true;
                timing = false;
                return;
            }
            if (GameStatus.status == Constants.TARGET_STATUS && GameStatus.map == Constants.TARGET_MAP) {
                Position point = GameWorld.getPoint(0);
                if (Player.current().x != point.x || Player.current().y != point.y) {
                    Player.moveTo(point.x, point.y);
                    pause(1000);
                    return;
                }
                for (int j = 0; j < GameWorld.players.size(); ++j) {
                    Player player = (Player) GameWorld.players.elementAt(j);
                    if (Constants.PLAYER_NAME.equals(player.name) && System.currentTimeMillis() - lastCheck >= 5000) {
                        ServerConnection.instance().send((short)2, Constants.PLAYER_NAME);
                        ChipUtil.resetChip();
                        lastCheck = System.currentTimeMillis();
                    }
                }
                return;
            }
            if (GameStatus.status != Constants.TARGET_STATUS) {
                if (GameStatus.status != 111 && GameStatus.status != 129 && GameStatus.status != 149) {
                    changeLevel(Constants.TARGET_STATUS, Constants.TARGET_MAP, -1, -1);
                    return;
                }
                pause(1000);
                retry();
                return;
            } else {
                setLevel(Constants.TARGET_MAP);
            }
        }
    }

    public final String toString() {
        return "L\u00f4i win";
    }

    public static void cinitclone() {
        started = false;
        timing = false;
    }

    public static void clears() {
        AutoBattle.started = false;
        AutoBattle.timing = false;
    }
}
