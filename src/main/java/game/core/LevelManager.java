package game.core;

import java.util.Vector;

/**
 * Settings of the arena bot (master, target map and zone) and of the mob waits (the map they
 * are awaited on and their names).
 */
public final class LevelManager {
    public static String masterName = "";
    public static int targetMap;
    public static int targetSpot;
    public static boolean bangkill;
    public static String currentMap;
    public static Vector requiredMobs = new Vector();
}
