/*
 * Runs a combat task that fights on a chosen map and zone. On each call it equips missing items,
 * stops at the level cap, and revives when dead. Otherwise it rests when needed, runs two
 * clock-triggered routines, and then either attacks, leaves to restock potions or travels to the
 * target. configure must run first to set the target map, zone and skill. The two routines share
 * the static schedule fields and the timestamp in time.
 */
package app.tasks;

public final class AttackTask extends BaseTask {
    public static int gionvhn;
    public static int phutnvhn;
    public static int giodd;
    public static int phutdd;
    public int skillIndex;
    /**
     * Last time either scheduled routine fired. Both routines read and set it, so one firing
     * blocks the other for 60 s. If both are due in the same minute, only the first runs.
     */
    public static long time;
    public static boolean checkdd;

    static {
        Static.regClass(44);
        // Loads the default schedule; clears() zeroes it and resets checkdd.
        cinitclone();
    }

    /**
     * Calls super.start() before setting the targets so that base setup cannot overwrite them;
     * anyZone comes from GameState for the given map.
     */
    public final void configure(int skillIndex, int mapId, int zoneId) {
        super.start();
        this.mapId = mapId;
        this.zoneId = zoneId;
        this.anyZone = GameState.ignoreZone(mapId);
        this.skillIndex = skillIndex;
    }

    @Override
    public final void execute() {
        ItemHelper.equipMissingItems();

        if (Player.instance().level >= Battle.leveoff) {
            Battle.stopAtLevel();
        }

        if (BaseTask.isDead()) {
            BaseTask.pause(500L);
            // Revives after a 500 ms wait; it only returns home if autoReturn is set.
            NetworkSender.instance().revive(Player.instance().charId);
            if (Player.autoReturn) {
                BaseTask.returnHome(true);
            }

        } else {
            if (!BaseTask.ignoreRest && Player.instance().needsRest) {
                this.rest();
                // Returns so that resting takes the whole tick; a rest is never mixed with the
                // steps below.
                return;
            }

            // The 60000 ms gate stops the routine from re-firing on every tick during the matching
            // minute.
            if (TimeUtil.time(gionvhn, phutnvhn) && System.currentTimeMillis() - time >= 60000L) {
                time = System.currentTimeMillis();
                if (GameState.mapId != 1) {
                    Battle.stopAll();
                    BaseTask.pause(1000L);
                    BaseTask.returnHome(true);
                    BaseTask.pause(1000L);
                    this.goTo(1, -1, -1, -1);
                }

                // Rereads GameState.mapId after the travel attempt. If the map is still not 1,
                // nothing is returned and the tick falls through to the attack logic.
                if (GameState.mapId == 1) {
                    BaseTask.pause(1000L);
                    Battle.runDailyQuest();
                    return;
                }
            }

            if (TimeUtil.time(giodd, phutdd) && System.currentTimeMillis() - time >= 60000L) {
                time = System.currentTimeMillis();
                if (GameState.mapId != 22) {
                    Battle.stopAll();
                    BaseTask.pause(1000L);
                    BaseTask.returnHome(true);
                    BaseTask.pause(1000L);
                    this.goTo(22, -1, -1, -1);
                }

                if (GameState.mapId == 22) {
                    // Cleared before the menu opens, so only a value set during the following 2 s
                    // wait counts as permission to confirm.
                    checkdd = false;
                    BaseTask.pause(1000L);
                    GameManager.selectNpc(37);
                    NetworkSender.instance().openNpcMenu(37);
                    BaseTask.pause(2000L);
                    if (checkdd) {
                        NetworkSender.instance().confirmMenu(37, 0, 0);
                        BaseTask.pause(1000L);
                        BaseTask.goBack();
                        BaseTask.pause(1000L);
                        BaseTask.returnHome(true);
                    } else {
                        GameManager.showMessage("Hôm nay bạn đã điểm danh rồi!@");
                    }

                    BaseTask.pause(1000L);
                    checkdd = false;
                    return;
                }
            }

            if (this.mapId == GameState.mapId && (this.anyZone || this.zoneId == GameState.zoneId)) {
                // Leaves to restock only when auto-buy is on, potions are needed, fewer than 5
                // remain and the current map is not a town.
                if (Player.autoBuyPotions && Battle.needsPotions() && Player.potionCount() < 5 && !GameState.isTownMap(GameState.mapId)) {
                    BaseTask.goBack();
                    return;
                }
                this.attackMob(this.skillIndex, this.selectMob(Player.targetFilter, Player.targetRange, Player.targetPriority));
                this.setState(-1);
            } else if (this.mapId != GameState.mapId && Ability.vbl) {
                Ability.usevbl();
            } else {
                this.goTo(this.mapId, this.zoneId, this.posX, this.posY);
            }
        }
    }

    @Override
    public final String toString() {
        // The bounds check keeps an unset or out-of-range skillIndex, such as -1, from indexing
        // Skill.templates; the name is then left out.
        return this.skillIndex >= 0 && this.skillIndex < Skill.templates.length ? "Tàn sát " + Skill.templates[this.skillIndex].name + " Lv Off:" + Battle.leveoff : "Tàn sát Lv Off: " + Battle.leveoff;
    }

    public static void cinitclone() {
        gionvhn = 5;
        phutnvhn = 15;
        giodd = 6;
        phutdd = 12;
        time = 0L;
    }

    public static void clears() {
        gionvhn = 0;
        phutnvhn = 0;
        giodd = 0;
        phutdd = 0;
        time = 0L;
        checkdd = false;
    }
}
