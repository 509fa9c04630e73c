/*
 * Stand-in for the client's map and zone state: the map under its names mode and state, the
 * zone under mapId, subState and spot; the maps where any zone will do (readyMaps) and the
 * busy ones (busyMaps); the client's stop state.
 */
package game.core;

import java.util.Vector;

public class GameState {
    public static int mode;
    public static int state;
    public static int mapId;
    public static int subState;
    public static int spot;
    public static boolean stopped;
    public static Vector readyMaps = new Vector();
    public static Vector busyMaps = new Vector();

    public static void enter(int map, int zone) {
        mode = state = map;
        mapId = subState = spot = zone;
    }

    public static boolean isReady(int map) {
        return readyMaps.contains(Integer.valueOf(map));
    }

    public static boolean isBusy(int map) {
        return busyMaps.contains(Integer.valueOf(map));
    }

    public static void clearFlags() {
        stopped = false;
    }

    public static void refresh() {
    }
}
