/*
 * Stand-in for the client's world: the mobs, other players, NPCs, party and map points of the
 * zone, the skills' key codes (under skillCodes and skillKeys), messages and the screen.
 */
package app.tasks;

import app.tasks.angelchip.main.GameScreen;

public final class GameManager {
    public static ObjectList mobs = new ObjectList();
    public static ObjectList players = new ObjectList();
    public static ObjectList npcs = new ObjectList();
    public static ObjectList party = new ObjectList();
    public static ObjectList spawns = new ObjectList();
    public static int[] skillCodes = new int[64];
    public static int[] skillKeys = skillCodes;
    // Whether NPC 37's menu still offers today's check-in
    public static boolean checkIn = true;
    private static GameScreen screen = new GameScreen();

    public static Player findNpc(int id) {
        for (int i = 0; i < players.size(); ++i) {
            if (((Player) players.elementAt(i)).id == id) {
                return (Player) players.elementAt(i);
            }
        }
        return null;
    }

    public static Point getSpawn(int i) {
        return (Point) spawns.elementAt(i);
    }

    public static Npc npc(int i) {
        return (Npc) npcs.elementAt(i);
    }

    public static void selectNpc(int id) {
    }

    public static void showMessage(String text) {
        ui().showDialog("", text, false);
    }

    public static GameScreen ui() {
        return screen;
    }
}
