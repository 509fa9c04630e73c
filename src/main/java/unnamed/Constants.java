/*
 * Holds the automation's shared static settings: player name, target status and map, lose map and
 * zone, level data and required names. It also forwards UI refresh, text messages and task stop
 * requests to their handlers, and stopTask sets the running GameTask's stopped flag so its run
 * loop ends after the current tick.
 */
package unnamed;

import java.util.Vector;

public final class Constants {
	public static String PLAYER_NAME = "";
	public static int TARGET_STATUS;
	public static int TARGET_MAP;
	public static int loseMapId;
	public static int loseZoneId;
	public static boolean bangkill;
	public static ServerConnection chat = ServerConnection.getInstance();
	public static Vector levelData;
	public static Vector requiredNames = new Vector();

	public static void refresh() {
		UiRefresher.refresh();
	}

	public static void showMessage(String title, String text) {
		GameWorld.getInstance().showText(title, text, false);
	}

	public static void stopTask() {
		GameTask.clearAll();
	}
}
