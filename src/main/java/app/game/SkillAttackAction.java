/*
 * Auto action that casts a chosen skill on a recorded target map, with two timed detours. Each
 * perform buys supplies and applies the level-off rule once rank reaches GameConfig.leveoff. It
 * then handles death and blocking, and checks TimeCheck.time against two static value pairs. The
 * first match travels to map 1 and ends the fight there. The second travels to map 22, selects NPC
 * option 37 and sends a follow-up only if checkdd turns true. Otherwise it casts on the target
 * map, calls EffectFrame.usevbl when off-map with EffectFrame.vbl set, or travels back. setUp must
 * run before perform.
 */
package app.game;

public final class SkillAttackAction
extends AutoAction {
    /**
     * These two pairs are the values handed to TimeCheck.time; cinitclone sets them to 5/15 and
     * 6/12, and clears sets all of them to 0.
     */
    public static int gionvhn;
    public static int phutnvhn;
    public static int giodd;
    public static int phutdd;
    public int skillIndex;
    /**
     * Milliseconds of the last detour trigger, shared by both detours. After either one fires,
     * neither can fire again for at least 60 seconds.
     */
    public static long time;
    /**
     * This class only ever clears this flag. perform sends request 37 only if the flag has become
     * true during the two-second wait after the NPC action.
     */
    public static boolean checkdd;

    static {
        // Running cinitclone here puts the default pairs and time in place as soon as the class
        // loads.
        Static.regClass(44);
        SkillAttackAction.cinitclone();
    }

    public final void setUp(int skillIndex, int targetMap, int zone) {
        super.init();
        this.targetMap = targetMap;
        this.zone = zone;
        // mapKnown lets perform accept any zone on the target map instead of requiring the exact
        // zone.
        this.mapKnown = KeyState.isMapLoaded(targetMap);
        this.skillIndex = skillIndex;
    }

    @Override
    public final void perform() {
        ItemPurchaser.buySupplies();
        if (Character.current().rank >= GameConfig.leveoff) {
            GameConfig.applyLevelOff();
        }
        if (AutoAction.isPlayerDead()) {
            AutoAction.sleep(500L);
            Network.instance().sendTarget(Character.current().uid);
            if (Character.busy) {
                AutoAction.setStopFlag(true);
            }
        } else {
            if (!AutoAction.skipAuto && Character.current().blocked) {
                this.stopAction();
                return;
            }
            // Because time starts at 0, the first match fires at once. A match within 60000 ms of
            // the previous trigger, say 30 s later, is skipped.
            if (TimeCheck.time(gionvhn, phutnvhn) && System.currentTimeMillis() - time >= 60000L) {
                time = System.currentTimeMillis();
                if (KeyState.currentMap != 1) {
                    GameConfig.prepareFight();
                    AutoAction.sleep(1000L);
                    AutoAction.setStopFlag(true);
                    AutoAction.sleep(1000L);
                    this.runAction(1, -1, -1, -1);
                }
                // This is re-checked after runAction, so if travel has already reached map 1,
                // endFight runs in this same call and the normal cast is skipped.
                if (KeyState.currentMap == 1) {
                    AutoAction.sleep(1000L);
                    GameConfig.endFight();
                    return;
                }
            }
            if (TimeCheck.time(giodd, phutdd) && System.currentTimeMillis() - time >= 60000L) {
                time = System.currentTimeMillis();
                if (KeyState.currentMap != 22) {
                    GameConfig.prepareFight();
                    AutoAction.sleep(1000L);
                    AutoAction.setStopFlag(true);
                    AutoAction.sleep(1000L);
                    this.runAction(22, -1, -1, -1);
                }
                // This is re-checked after travel, just like the map 1 case. checkdd is reset both
                // before and after the request so a stale true cannot carry over.
                if (KeyState.currentMap == 22) {
                    checkdd = false;
                    AutoAction.sleep(1000L);
                    Scene.chooseOption(37);
                    Network.instance().sendNpcAction(37);
                    AutoAction.sleep(2000L);
                    if (checkdd) {
                        Network.instance().sendRequest(37, 0, 0);
                        AutoAction.sleep(1000L);
                        AutoAction.cancel();
                        AutoAction.sleep(1000L);
                        AutoAction.setStopFlag(true);
                    } else {
                        Scene.showMessage("H\u00f4m nay b\u1ea1n \u0111\u00e3 \u0111i\u1ec3m danh r\u1ed3i!@");
                    }
                    AutoAction.sleep(1000L);
                    checkdd = false;
                    return;
                }
            }
            if (this.targetMap == KeyState.currentMap && (this.mapKnown || this.zone == KeyState.zone)) {
                // All four conditions must hold to cancel instead of casting; for example, energy
                // 4 cancels, while energy 5 goes on to cast.
                if (Character.usePotion && GameConfig.hasSkillReady() && Character.getEnergy() < 5 && !KeyState.isOpened(KeyState.currentMap)) {
                    AutoAction.cancel();
                    return;
                }
                // The target comes from pickTarget on the aim coordinates, and the target index is
                // reset to -1 only after the cast.
                this.castSkill(this.skillIndex, this.pickTarget(Character.aimX, Character.aimY, Character.aimZ));
                this.setTargetIndex(-1);
            } else if (this.targetMap != KeyState.currentMap && EffectFrame.vbl) {
                EffectFrame.usevbl();
            } else {
                this.runAction(this.targetMap, this.zone, this.x, this.y);
            }
        }
    }

    public final String toString() {
        // The bounds check keeps TABLE from being indexed out of range. A skillIndex of -1 or one
        // past the end gives the label without a level.
        if (this.skillIndex >= 0 && this.skillIndex < SkillInfo.TABLE.length) {
            return "T\u00e0n s\u00e1t " + SkillInfo.TABLE[this.skillIndex].level + " Lv Off:" + GameConfig.leveoff;
        }
        return "T\u00e0n s\u00e1t Lv Off: " + GameConfig.leveoff;
    }

    public static void cinitclone() {
        SkillAttackAction.gionvhn = 5;
        SkillAttackAction.phutnvhn = 15;
        SkillAttackAction.giodd = 6;
        SkillAttackAction.phutdd = 12;
        time = 0L;
    }

    /**
     * Unlike cinitclone, this zeros every pair and also clears checkdd, leaving the timed detours
     * keyed to pairs of 0.
     */
    public static void clears() {
        SkillAttackAction.gionvhn = 0;
        SkillAttackAction.phutnvhn = 0;
        SkillAttackAction.giodd = 0;
        SkillAttackAction.phutdd = 0;
        time = 0L;
        checkdd = false;
    }
}
