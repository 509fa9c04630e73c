/*
 * Stand-in for the client's map and zone state (the zone under two names), the maps that are
 * towns or take any zone, and the client's wait for a map or zone to load.
 */
package app.automation;

public final class GameState {
	public static int mapId, zoneId, posId;
	public static int[] towns = new int[0];
	public static int[] anyZoneMaps = new int[0];
	/** Set while a map or zone change is awaited. */
	public static boolean awaiting;
	/** Whether the server still offers today's check-in. */
	public static boolean checkIn = true;

	private static boolean contains(int[] maps, int map) {
		for (int i = 0; i < maps.length; i++) {
			if (maps[i] == map) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTown(int map) {
		return contains(towns, map);
	}

	public static boolean allowsAnyZone(int map) {
		return contains(anyZoneMaps, map);
	}

	/** Waits on the map-load gate until the change arrives (at most 7 s). */
	public static void waitForZone() {
		awaiting = true;
		ThreadGate.waitLongReply();
	}

	public static void resetWaits() {
		awaiting = false;
	}
}
