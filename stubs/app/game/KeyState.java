/*
 * Stand-in for the client's map and zone state (each under two names, and as GameState's),
 * and the maps that are opened.
 */
package app.game;

import java.util.Vector;

public class KeyState {
    public static int currentMap;
    public static int current;
    public static int zone;
    public static int currentSub;
    public static Vector opened = new Vector();

    public static boolean isMapLoaded(int map) {
        return map == currentMap;
    }

    public static boolean isOpened(int map) {
        return opened.contains(Integer.valueOf(map));
    }

    public static void refresh() {
    }

    static void set(int map, int zone) {
        currentMap = current = GameState.mapId = map;
        KeyState.zone = currentSub = GameState.zoneId = zone;
    }

    /** The server's change of map or zone, which ends the wait of a map load. */
    static void enter(int map, int zone) {
        set(map, zone);
        WaitGates.releaseGateJ();
    }
}
