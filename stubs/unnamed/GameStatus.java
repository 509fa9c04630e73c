/*
 * Stand-in for the client's map state: the map and zone the player is in (the arena code reads
 * them as status and map), and whether the automation is on. A map or zone change arrives as
 * the server's answer; the client then reads its state again and the map-load wait ends.
 */
package unnamed;

import standin.Server;

public class GameStatus {
	public static int mapId;
	public static int zoneId;
	public static int status;
	public static int map;
	public static boolean active;

	public static void clearAll() {
		GameTask.clearAll();
	}

	static void enter(final int newMap, final int newZone) {
		Server.answer(new Runnable() {
			public void run() {
				mapId = newMap;
				zoneId = newZone;
				GameState.refresh();
				WaitSignals.notifyLoad();
			}
		});
	}
}
