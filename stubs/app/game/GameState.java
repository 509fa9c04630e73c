/*
 * Stand-in for the client's game state: the map and zone under their other names, and its lock.
 */
package app.game;

public class GameState {
    public static int mapId;
    public static int zoneId;
    public static boolean locked;

    public static void unlock() {
        locked = false;
    }
}
