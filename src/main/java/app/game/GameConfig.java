package app.game;

import java.util.Vector;

/** The automation's settings, and the helpers that the tasks call on them. */
public final class GameConfig {
    public static boolean autoSkill;
    public static boolean bangkill;
    public static int leveoff = 999;
    public static int targetMapId;
    public static int targetZoneId;
    public static int targetState;
    public static int targetSub;
    public static String targetName = "";
    public static String teamLeader;
    public static Vector skillList = new Vector();
    public static Vector memberNames = new Vector();
    public static Vector pickList = new Vector();
    /** The chat, through the connection. */
    public static Network log = Network.getInstance();

    /** The arena's map and zone for the losing side are the target's. */
    public static void update() {
        targetState = targetMapId;
        targetSub = targetZoneId;
    }

    public static void applyLevelOff() {
        Network.instance().sendLevelUp();
    }

    public static void prepareFight() {
        AutoAction.targets.removeAllElements();
        Network.instance().sendStop();
    }

    public static void endFight() {
        finish();
    }

    public static void finish() {
        AutoAction.setStopFlag(true);
    }

    public static boolean hasSkillReady() {
        return AutoAction.skill1 != null && !AutoAction.skill1.isCooling();
    }

    /** The filter of the item pass: items whose type is in pickList. */
    public static boolean isPickable(Item item) {
        return item != null && pickList.contains(Integer.valueOf(item.typeId));
    }

    public static void report(String name, String text) {
        standin.Client.show(name, text);
    }
}
