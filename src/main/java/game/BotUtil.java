package game;

import game.angelchip.main.GameCanvas;
import java.util.Vector;

/**
 * The automation's settings and helpers.
 */
public final class BotUtil {

    public static int leveoff;
    public static boolean bangkill;
    public static boolean multiTarget;
    /** Monster ids to attack when multiTarget is on. */
    public static Vector targets = new Vector();
    /** Item ids that the sweep takes. */
    public static Vector sweepIds = new Vector();
    public static String groupName;
    public static Vector groupMembers = new Vector();
    public static String targetName;
    public static int targetMapId;
    public static int targetZoneId;
    public static int targetState;
    public static int targetSub;
    /** The chat, where the tasks say their lines. */
    public static NetworkSender logger = NetworkSender.getInstance();

    public static boolean canRestock() {
        return Player.getPotionCount() > 0;
    }

    public static boolean shouldSweep(Item item) {
        return item != null && sweepIds.contains(Integer.valueOf(item.id));
    }

    /** The level-off: asks the server to level the player up. */
    public static void resetFight() {
        NetworkSender.getInstance().levelUp();
    }

    public static void pause() {
        BaseTask.pause(true);
    }

    public static void resume() {
        BaseTask.pause(false);
    }

    /** Stops the running task. */
    public static void stop() {
        if (BaseTask.current != null) {
            BaseTask.current.endTask();
        }
    }

    public static void refresh() {
        GameCanvas.refresh();
    }

    public static void showMessage(String title, String text) {
        GameWorld.hud().showDialog(title, text, false);
    }
}
