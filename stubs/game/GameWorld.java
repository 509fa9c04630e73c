/*
 * Stand-in for the client's world: the monsters, other players, npcs, party members and drops
 * of the map, the skills' names, today's check-in, the screen's windows and on-screen messages.
 */
package game;

import game.angelchip.main.GameCanvas;
import java.util.Vector;
import standin.Client;

public class GameWorld {
    public static Vector monsters = new Vector();
    public static Vector players = new Vector();
    public static Vector npcs = new Vector();
    public static Vector memberList = new Vector();
    public static Vector drops = new Vector();
    public static String[] skillNames = new String[0];
    public static String[] skillEffects = new String[0];
    public static boolean checkIn = true;

    /** The other player with this id, or null. */
    public static Player findPlayer(int id) {
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public static Npc npc(int index) {
        return (Npc) npcs.elementAt(index);
    }

    public static Npc getNpc(int index) {
        return npc(index);
    }

    public static GameCanvas hud() {
        return GameCanvas.instance;
    }

    public static void selectOption(int id) {
    }

    public static void showMessage(String text) {
        Client.show("", text);
    }
}
