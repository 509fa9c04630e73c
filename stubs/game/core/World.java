/*
 * Stand-in for the client's world: the other players, monsters, units and party members
 * (mobs), the map's waypoints, the skill id table, today's check-in, on-screen messages and its
 * windows (ui).
 */
package game.core;

import java.util.Vector;

public class World {
    public static final Vector players = new Vector();
    public static final Vector monsters = new Vector();
    public static final Vector mobs = new Vector();
    public static final Vector points = new Vector();
    public static final int[] skillIds = new int[256];
    public static boolean checkIn = true;
    private static final World screen = new World();

    public static Player findPlayer(int id) {
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public static Point point(int i) {
        return (Point) points.elementAt(i);
    }

    public static void prepare(int npc) {
    }

    public static void showMessage(String text) {
        standin.Client.show("Thông báo", text);
    }

    public static World ui() {
        return screen;
    }

    public void open(int window) {
    }

    public void showDialog(String title, String text, boolean modal) {
        standin.Client.show(title, text);
    }
}
