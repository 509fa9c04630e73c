/*
 * Drives a character through a three-stage routine, one step per update call. First it travels to
 * the configured map and zone, stands on the object manager's first point and sends command 2 with
 * the configured name. Next it waits on map 110, sending command 3 every 3 s. Last, 59 s after
 * reaching map 111, it attacks the first player with that name using the selected skill. The stage
 * lives in two static flags shared by every instance; reset, cinitclone and clears all return it
 * to stage one, and a dead player leaves it unchanged.
 */
package app.game;

import app.game.angelchip.main.Hooks;

public final class AutoHuntTask extends AutoAction {
    private long fightStartTime;
    /**
     * Holds back command 3 for 3 s after each move onto the point and after each send; at zero, a
     * player already standing on the point sends at once.
     */
    private long lastSkipTime = 0L;
    /**
     * Stage flags: both false means reaching the target, flagInArena alone means waiting on map
     * 110, and both true means attacking on map 111.
     */
    private static boolean flagInArena = false;
    private static boolean flagInFight = false;
    /**
     * Starts at zero, so the first command 2 goes out as soon as the player stands on the point;
     * after that at most one is sent per 5 s.
     */
    private long lastAttackTime;
    /**
     * Time of the last approach step, which limits approach calls to one per 1.5 s.
     */
    private long lastSkillTime;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public final void reset() {
        // The stage flags are static, so clearing them here also resets the stage for every other
        // instance.
        super.resetState();
        flagInArena = false;
        flagInFight = false;
    }

    // Three stages: reach the target map and zone, wait there to be moved to map 111, then attack the target.
    public final void update() {
        if (!this.isPlayerDead()) {
            if (!flagInArena && !flagInFight) {
                // Reaching map 110 moves to stage two even if the target map was never visited.
                if (GameState.mapId == 110) {
                    flagInArena = true;
                    flagInFight = false;
                } else {
                    Coord target;
                    if (GameState.mapId == GameConfig.targetMapId && GameState.zoneId == GameConfig.targetZoneId) {
                        target = ObjectManager.getPoint(0);
                        if (Player.current().x != target.x || Player.current().y != target.y) {
                            Player.moveTo(target.x, target.y);
                            AutoAction.waitFor(1000L);
                            return;
                        }

                        // Every player with a matching name is checked, but lastAttackTime is
                        // updated on the first send, so at most one command goes out per pass.
                        for (int i = 0; i < ObjectManager.players.size(); ++i) {
                            Player p = (Player) ObjectManager.players.elementAt(i);
                            if (GameConfig.targetName.equals(p.name) && System.currentTimeMillis() - this.lastAttackTime >= 5000L) {
                                PacketSender.getInstance().sendCommand((short) 2, GameConfig.targetName);
                                Hooks.afterSend();
                                this.lastAttackTime = System.currentTimeMillis();
                            }
                        }
                    } else if (GameState.mapId == GameConfig.targetMapId) {
                        AutoAction.changeZone(GameConfig.targetZoneId);
                    } else if (GameState.mapId != 111 && GameState.mapId != 129 && GameState.mapId != 149) {
                        goToMap(GameConfig.targetMapId, GameConfig.targetZoneId, -1, -1);
                    } else {
                        AutoAction.waitFor(1000L);
                        AutoAction.exitCurrentMap();
                    }
                }
            } else if (flagInArena && !flagInFight) {
                Coord target;
                // Stage two reacts to maps 110 and 111; any other map drops back to stage one.
                if (GameState.mapId == 111) {
                    // fightStartTime marks arrival on map 111; stage three waits 59 s from it
                    // before attacking.
                    this.fightStartTime = System.currentTimeMillis();
                    flagInArena = true;
                    flagInFight = true;
                } else if (GameState.mapId == 110) {
                    target = ObjectManager.getPoint(0);
                    if (Player.current().x != target.x || Player.current().y != target.y) {
                        Player.moveTo(target.x, target.y);
                        AutoAction.waitFor(1000L);
                        this.lastSkipTime = System.currentTimeMillis();
                        return;
                    }

                    if (System.currentTimeMillis() - this.lastSkipTime >= 3000L) {
                        PacketSender.getInstance().sendCommand((short) 3, "1000");
                        Hooks.afterSend();
                        AutoAction.waitFor(3000L);
                        this.lastSkipTime = System.currentTimeMillis();
                    }
                } else {
                    flagInArena = false;
                }
            } else if (flagInArena && flagInFight) {
                if (GameState.mapId != 111) {
                    flagInArena = false;
                    flagInFight = false;
                    this.fightStartTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - this.fightStartTime >= 59000L) {
                    Player boss = null;

                    int i;
                    // Only the first player with the configured name is used.
                    for (i = 0; i < ObjectManager.players.size(); ++i) {
                        Player p = (Player) ObjectManager.players.elementAt(i);
                        if (p.name.equals(GameConfig.targetName)) {
                            boss = p;
                            break;
                        }
                    }

                    // If the target is gone after the 59 s wait, the routine returns to stage one
                    // and travels back.
                    if (boss == null) {
                        flagInArena = false;
                        flagInFight = false;
                        this.fightStartTime = System.currentTimeMillis();
                    } else {
                        // With no selected skill or a target at zero hp, the tick does nothing and
                        // lastActionTime is left as it was.
                        if (AutoAction.skill1 != null && boss.hp > 0) {
                            Skill skill = AutoAction.skill1;
                            Player self = Player.current();
                            if (skill.template.type == 2) {
                                PacketSender.getInstance().selectSkill(skill.template.id);
                                PacketSender.getInstance().useSelectedSkill();
                            } else {
                                // Only types 1 and 3 close the distance, and only when the gap on
                                // either axis exceeds the skill's range plus 30: with rangeX 50, a
                                // gap of 81 on x is more than 80, so approach is called.
                                if ((skill.template.type == 1 || skill.template.type == 3) && (MathUtil.abs(self.x - boss.x) > skill.rangeX + 30 || MathUtil.abs(self.y - boss.y) > skill.rangeY + 30) && System.currentTimeMillis() - this.lastSkillTime > 1500L) {
                                    AutoAction.approach(boss);
                                    this.lastSkillTime = System.currentTimeMillis();
                                }

                                // The shared target lists are emptied and refilled with only the
                                // target, so the attack carries just that player.
                                AutoAction.targetMobs.removeAllElements();
                                AutoAction.targetPlayers.removeAllElements();
                                AutoAction.targetPlayers.addElement(boss);
                                PacketSender.getInstance().selectSkill(skill.template.id);
                                PacketSender.getInstance().attack(AutoAction.targetMobs, AutoAction.targetPlayers, 2);
                            }

                            // The attack above is sent whatever the cooldown; this block only
                            // records the use. With cooldown 1000 and last use at t, the next use
                            // is recorded from t+1050.
                            if (System.currentTimeMillis() - skill.lastUseTime >= skill.cooldown + 50L) {
                                skill.lastUseTime = System.currentTimeMillis();
                                skill.casting = true;
                                // When bangkill is set, the use is still recorded but the cast is
                                // not shown on the local character.
                                if (!GameConfig.bangkill) {
                                    self.castSkill(ObjectManager.skillTemplates[skill.template.id], 0);
                                }
                            }

                            AutoAction.lastActionTime = System.currentTimeMillis();
                        }

                    }
                }
            }

        } else if (GameState.mapId == 111) {
            // A dead player on map 111 only waits; anywhere else handleBusy takes over.
            AutoAction.waitFor(500L);
        } else {
            AutoAction.handleBusy(true);
        }
    }

    public final String toString() {
        return "Lôi win";
    }

    public static void cinitclone() {
        flagInArena = false;
        flagInFight = false;
    }

    public static void clears() {
        flagInArena = false;
        flagInFight = false;
    }
}
