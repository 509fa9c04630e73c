/*
 * Stand-in for the client's map and zone state. The files read the map as mapId, state and
 * current, the zone as zoneId and currentMap: enter() sets every name and then notifies the
 * map-load gate.
 */
package app.tasks;

import java.util.Vector;

public final class GameState {
    public static int mapId;
    public static int state;
    public static int current;
    public static int zoneId;
    public static int currentMap;
    public static boolean active;
    public static Vector towns = new Vector();
    public static Vector anyZoneMaps = new Vector();

    public static void enter(int map, int zone) {
        mapId = state = current = map;
        zoneId = currentMap = zone;
        SignalGate.notifyLoad();
    }

    public static boolean ignoreZone(int map) {
        return anyZoneMaps.contains(Integer.valueOf(map));
    }

    public static boolean isTownMap(int map) {
        return towns.contains(Integer.valueOf(map));
    }

    public static void reset() {
    }

    public static void waitZoneChange() {
        SignalGate.waitLoad();
    }
}
