/*
 * Stand-in for the client's world: the monsters, other players, party, named units and
 * waypoints around the player, the skills' names, today's check-in, and its dialogs (printed as
 * "[title] text").
 */
package unnamed;

import java.util.Vector;

import standin.Client;

public class GameWorld {
	private static final GameWorld instance = new GameWorld();
	public static Vector mobs = new Vector();
	public static Vector players = new Vector();
	public static Vector party = new Vector();
	public static Vector units = new Vector();
	public static Vector points = new Vector();
	public static String[] skillNames = new String[0];
	public static boolean checkIn = true;

	public static GameWorld getInstance() {
		return instance;
	}

	public static Position getPoint(int i) {
		return (Position) points.elementAt(i);
	}

	public static Position getWaypoint(int i) {
		return getPoint(i);
	}

	public void showText(String title, String text, boolean scroll) {
		Client.show(title, text);
	}

	public void openTab(int tab) {
	}

	public void closeDialogs() {
	}
}
