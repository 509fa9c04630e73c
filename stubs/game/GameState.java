/*
 * Stand-in for the client's map state. The files read the map as screen, state or mapId and the
 * zone as subState or zoneId; enter sets every name. blocked is set while the client waits on
 * the server.
 */
package game;

import game.angelchip.main.GameCanvas;
import java.util.Vector;

public class GameState {
    public static int screen;
    public static int state;
    public static int mapId;
    public static int subState;
    public static int zoneId;
    public static boolean blocked;
    public static Vector zoneless = new Vector();
    public static Vector towns = new Vector();

    public static void enter(int map, int zone) {
        screen = map;
        state = map;
        mapId = map;
        subState = zone;
        zoneId = zone;
    }

    /** Whether the map has a single zone, so any zone of it counts. */
    public static boolean isScreenOpen(int map) {
        return zoneless.contains(Integer.valueOf(map));
    }

    /** Whether the map is a town. */
    public static boolean isStateLocked(int map) {
        return towns.contains(Integer.valueOf(map));
    }

    public static void refresh() {
        GameCanvas.refresh();
    }

    public static void unblock() {
        blocked = false;
    }
}
