/*
 * Stand-in for the client's world under its other name: the same characters, party and skill
 * keys as ObjectManager, the hunting task's mobs, the map's waypoints and the client's UI.
 */
package app.automation;

import app.automation.angelchip.main.Ui;
import java.util.Vector;

public final class GameWorld {
	public static final Vector players = ObjectManager.characters;
	public static final Vector units = ObjectManager.partyMembers;
	public static final int[] skillKeys = ObjectManager.skillEffects;
	public static final Vector objects = new Vector();
	public static final Vector spawns = new Vector();
	private static final Ui ui = new Ui();

	public static SpawnPoint getSpawn(int i) {
		return (SpawnPoint) spawns.elementAt(i);
	}

	public static Ui getUi() {
		return ui;
	}
}
