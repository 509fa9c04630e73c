/*
 * Stand-in for the client's object manager: finds a player by id, lists the skill slots,
 * selects an npc's option and shows a message.
 */
package unnamed;

import java.util.Vector;

public class ObjectManager {
	public static Vector skillList = new Vector();

	public static Player findPlayer(int id) {
		for (int i = 0; i < GameWorld.players.size(); i++) {
			Player p = (Player) GameWorld.players.elementAt(i);
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	public static void selectOption(int npc) {
	}

	public static void showMessage(String text) {
		GameWorld.getInstance().showText("Thông báo", text, false);
	}
}
