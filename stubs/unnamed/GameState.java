/*
 * Stand-in for the client's view of the map state: the map as screenId and the zone as mapId,
 * read again from GameStatus by refresh; the maps where any zone will do, and the maps where
 * the player may not leave off.
 */
package unnamed;

import java.util.Vector;

public class GameState {
	public static int screenId;
	public static int mapId;
	public static Vector validScreens = new Vector();
	public static Vector blockedScreens = new Vector();

	public static void refresh() {
		screenId = GameStatus.status = GameStatus.mapId;
		mapId = GameStatus.map = GameStatus.zoneId;
	}

	public static boolean isValidScreen(int screen) {
		return validScreens.contains(Integer.valueOf(screen));
	}

	public static boolean isScreenBlocked(int screen) {
		return blockedScreens.contains(Integer.valueOf(screen));
	}
}
