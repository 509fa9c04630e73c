package app.tasks;

import java.util.Vector;

/**
 * The automation's settings for the fights and the helpers that the tasks share.
 */
public final class Battle {
    public static boolean bangkill;
    public static int leveoff = 200;
    public static NetworkSender log = NetworkSender.instance();
    // Where the named NPCs are awaited; null waits for none
    public static String map;
    public static int targetState;
    public static int targetLevel;
    public static int targetMap;
    public static String targetName = "";
    public static Vector targetNames = new Vector();
    public static boolean usePriority;
    public static Vector priorityTargets = new Vector();
    // Item ids that the item pass drops
    public static Vector dropIds = new Vector();

    public static void stopAll() {
        BaseTask.setStopped(true);
    }

    public static void finish() {
        stopAll();
    }

    public static void report(String title, String text) {
        GameManager.ui().showDialog(title, text, false);
    }

    // HP under hpPercent of the maximum
    public static boolean needsPotions() {
        return Player.instance().hp * 100 < Player.instance().maxHp * Player.hpPercent;
    }

    public static void runDailyQuest() {
        NetworkSender.instance().returnQuest();
    }

    public static boolean shouldDrop(ItemSlot slot) {
        return slot != null && dropIds.contains(Integer.valueOf(slot.item.id));
    }

    public static void stopAtLevel() {
        NetworkSender.instance().levelUp();
    }

    public static void update() {
        if (Player.instance().level >= leveoff) {
            stopAtLevel();
        }
    }
}
