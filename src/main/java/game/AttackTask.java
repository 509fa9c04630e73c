/*
 * Runs one step of an automated fight each time act() is called. Each step auto-buys items and
 * resets fighting at the level-off cap. When idle, it handles two clock-driven trips: one to
 * screen 1, and a check-in on screen 22 that sends option 37. Otherwise it casts the chosen skill
 * while on the saved screen and zone, or travels back there. init() must run first to set the
 * saved screen, map and skillIndex, while the schedule fields are static and shared by every
 * instance.
 */
package game;

/**
 * Luồng tự attack
 *
 */
public final class AttackTask extends BaseTask {

    /**
     * Hour and minute of the trip to screen 1, matched through TimeUtil.time; they default to 5
     * and 15.
     */
    public static int gionvhn;
    public static int phutnvhn;
// Mốc thời gian điểm danh

    public static int giodd;
    public static int phutdd;
    public int skillIndex;
    /**
     * Timestamp of the last scheduled action, shared by both schedules, so a match starts a trip
     * at most once per 60000 ms, and two schedules set to the same minute let only the first one
     * run.
     */
    public static long time;
    /**
     * Cleared before option 37 is sent; the confirm packet goes out only if this becomes true
     * during the following two-second wait.
     */
    public static boolean checkdd;

    public AttackTask() {
    }

    /**
     * screenReady is computed once here from the given screen, so later calls to act() use that
     * cached value.
     */
    public final void init(int skillIndex, int screen, int map) {
        super.prepare();
        this.savedScreen = screen;
        this.savedMap = map;
        this.screenReady = GameState.isScreenOpen(screen);
        this.skillIndex = skillIndex;
    }

    @Override
    public final void act() {
        ItemAutoBuy.autoBuyItems();
        // Nếu đạt level off thì dừng lại
        if (Player.getInstance().level >= BotUtil.leveoff) {
            BotUtil.resetFight();
        }
        if (isBusy()) {
            BaseTask.sleep(500);
            NetworkSender.getInstance().sendItemUse(Player.getInstance().itemId);
            if (Player.botReady) {
                BaseTask.setWaiting(true);
            }
        } else {
            if (!BaseTask.paused && Player.getInstance().dead) {
                this.endTask();
                return;
            }
            // With the defaults, at 5:15 and more than a minute after time, it pauses and walks to
            // screen 1; a later step already on screen 1 resumes and returns.
            if (TimeUtil.time(gionvhn, phutnvhn) && System.currentTimeMillis() - time >= 60000) {
                time = System.currentTimeMillis();
                // If goTo has not reached screen 1 yet, control falls through to the check-in and
                // combat checks below.
                if (GameState.screen != 1) {
                    // Dừng lại
                    BotUtil.pause();
                    sleep(1000);
                    BaseTask.setWaiting(true);
                    sleep(1000);
                    this.goTo(1, -1, -1, -1);
                }
                if (GameState.screen == 1) {
                    sleep(1000);
                    BotUtil.resume();
                    return;
                }
            }
            if (TimeUtil.time(giodd, phutdd) && System.currentTimeMillis() - time >= 60000) {
                time = System.currentTimeMillis();
                if (GameState.screen != 22) {
                    BotUtil.pause();
                    sleep(1000);
                    BaseTask.setWaiting(true);
                    sleep(1000);
                    this.goTo(22, -1, -1, -1);
                }
                if (GameState.screen == 22) {
                    checkdd = false;
                    sleep(1000);
                    GameWorld.selectOption(37);
                    NetworkSender.getInstance().sendOption(37);
                    sleep(2000);
                    // The confirm on option 37 is sent only when checkdd was set after the
                    // request; otherwise the already-checked-in message is shown.
                    if (checkdd) {
                        NetworkSender.getInstance().sendOptionData(37, 0, 0);
                        sleep(1000);
                        BaseTask.stopMoving();
                        sleep(1000);
                        BaseTask.setWaiting(true);
                    } else {
                        GameWorld.showMessage("Hôm nay bạn đã điểm danh rồi!@");
                    }
                    sleep(1000);
                    checkdd = false;
                    return;
                }
            }
            // At home means the same screen, plus either screenReady from init or the same zone
            // id.
            if (this.savedScreen == GameState.screen && (super.screenReady || this.savedMap == GameState.zoneId)) {
                // Ăn thuốc
                if (Player.needsRestock && BotUtil.canRestock() && Player.getPotionCount() < 5 && !GameState.isStateLocked(GameState.screen)) {
                    // Dừng lại
                    stopMoving();
                    // Returns before casting, so this step does no attack while the restock runs.
                    return;
                }
                // Finds the slot for the three player skill keys, casts skillIndex with it, then
                // selects a new target.
                int skillSlot = findSkillSlot(Player.skillKey1, Player.skillKey2, Player.skillKey3);
                castSkill(this.skillIndex, skillSlot);
                selectTarget(-1);
            } else if (this.savedScreen != GameState.screen && EffectFrame.vbl) {
                EffectFrame.usevbl();
            } else {
                this.goTo(this.savedScreen, this.savedMap, this.savedX, this.savedY);
            }
        }
    }

    @Override
    public String toString() {
        // skillIndex doubles as an index into Monster.list, so it is range-checked before the
        // label is read.
        if (skillIndex >= 0 && skillIndex < Monster.list.length) {
            return "Tàn sát " + Monster.list[skillIndex].label + " Lv Off:" + BotUtil.leveoff;
        }
        return "Tàn sát Lv Off: " + BotUtil.leveoff;
    }

    public static void cinitclone() {
        gionvhn = 5;
        phutnvhn = 15;
// Mốc thời gian điểm danh
        giodd = 6;
        phutdd = 12;
        time = 0;
    }

    /**
     * Zeroes every schedule, which moves both triggers to 0:00 rather than turning them off.
     */
    public static void clears() {
        gionvhn = 0;
        phutnvhn = 0;
// Mốc thời gian điểm danh
        giodd = 0;
        phutdd = 0;
        time = 0;
        checkdd = false;
    }

    static {
        // Runs once at class load, so the schedule defaults exist before any instance acts.
        Static.regClass(44);
        cinitclone();
    }
}
