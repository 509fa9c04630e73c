/*
 * Stand-in for the client's lists of what is on the map: the other characters and npcs, the
 * party, the mobs; its walk to an npc, and its on-screen message.
 */
package app.automation;

import java.util.Vector;

public final class ObjectManager {
	public static final Vector characters = new Vector();
	public static final Vector partyMembers = new Vector();
	public static final Vector skillInfos = new Vector();
	public static final int[] skillEffects = new int[256];

	public static Player findCharacter(int id) {
		for (int i = 0; i < characters.size(); i++) {
			Player p = (Player) characters.elementAt(i);
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	public static Point getWaypoint(int i) {
		return GameWorld.getSpawn(i);
	}

	public static void goToNpc(int id) {
		Player npc = findCharacter(id);
		if (npc != null) {
			Player.moveTo(npc.x, npc.y);
		}
	}

	public static void showMessage(String text) {
		GameWorld.getUi().showDialog("", text, false);
	}
}
