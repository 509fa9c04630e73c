package app.automation;

import java.util.Vector;

/**
 * The automation's settings, and its helpers for the level-off and for ending the running task.
 */
public class LevelManager {
	public static int leveoff = 200;
	public static boolean bangkill;
	public static boolean refill = true;
	/** Lôi win: the map and zone of the challenge, and the player to challenge. */
	public static int targetMapId, targetZoneId;
	public static String bossName = "";
	public static boolean targetListEnabled;
	public static Vector targetList = new Vector();
	/** The ids of the items that the item pass sends. */
	public static Vector itemFilter = new Vector();
	public static String teamLeader;
	public static Vector teamNames = new Vector();

	public static boolean matchesFilter(Item item) {
		return item != null && itemFilter.contains(Integer.valueOf(item.id));
	}

	public static void onLevelOff() {
		PacketSender.getInstance().levelUp();
	}

	public static boolean refillAllowed() {
		return refill;
	}

	/** Ends the running task. */
	public static void stopAll() {
		BaseAction.stopped = true;
	}

	public static void startDailyTask() {
		stopAll();
	}
}
