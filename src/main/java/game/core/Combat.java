package game.core;

import game.core.angelchip.main.Logger;
import java.util.Vector;

/**
 * Settings of the fight (level-off, no local cast, the arena map and zone, the item filter) and
 * its state: the pending targets, the battle, the chat logger.
 */
public final class Combat {
    public static int leveoff = 999;
    public static boolean bangkill;
    public static int targetState;
    public static int targetLevel;
    public static Vector usable = new Vector();
    public static boolean pending;
    public static Vector pendingList = new Vector();
    public static Logger logger = new Logger();
    private static boolean battling;

    /** At the level-off: asks the server for the level-up. */
    public static void startBattle() {
        battling = true;
        NetSender.instance().levelUp();
    }

    public static boolean isBattling() {
        return battling;
    }

    public static void endBattle() {
        battling = false;
        finish();
    }

    /** Stops the auto. */
    public static void finish() {
        Action.stopAll();
    }

    public static void clearTarget() {
        Player.current().lockedTarget = null;
        Action.targets.removeAllElements();
        Action.extraTargets.removeAllElements();
        Action.targetIds.removeAllElements();
    }

    public static void tick() {
        pending = pendingList.size() > 0;
    }

    public static void announce(String name, String text) {
        NetSender.instance().tell(name, text);
    }

    /** The settings' filter: an unlocked item whose id is listed in usable. */
    public static boolean isUsable(Item item) {
        return item != null && !item.locked && usable.contains(Integer.valueOf(item.info.id));
    }
}
