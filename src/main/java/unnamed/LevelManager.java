/*
 * Static leveling settings and small helpers. isPickable is false for a null item, and otherwise
 * matches the item's template id, boxed as an Integer, against pickIds. The remaining helpers
 * forward level-up, dialog closing and task stopping to their handlers.
 */
package unnamed;

import java.util.Vector;

public final class LevelManager {
	public static int leveoff;
	public static boolean useTargets;
	public static Vector targets = new Vector();
	/** The template ids of the items to pick up. */
	public static Vector pickIds = new Vector();

	public static boolean hasPotions() {
		return Player.getPotionCount() > 0;
	}

	public static boolean isPickable(Item item) {
		return item != null && pickIds.contains(Integer.valueOf(item.template.id));
	}

	public static void levelUp() {
		ServerConnection.getInstance().levelUp();
	}

	public static void closeDialogs() {
		GameWorld.getInstance().closeDialogs();
	}

	public static void stopLeveling() {
		GameTask.clearAll();
	}
}
