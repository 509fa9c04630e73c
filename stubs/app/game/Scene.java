/*
 * Stand-in for the client's scene: the other characters, the mobs (infos), the party's units
 * (mobs), the skills' infos, the waypoints, the skill names, the screen's dialogs and messages.
 */
package app.game;

import app.game.angelchip.main.MainScreen;
import java.util.Vector;

public class Scene {
    public static final Vector players = new Vector();
    public static final Vector infos = new Vector();
    public static final Vector mobs = new Vector();
    public static final Vector skills = new Vector();
    public static final Vector points = new Vector();
    public static final String[] skillNames = new String[128];
    private static final MainScreen ui = new MainScreen();

    public static MainScreen getUi() {
        return ui;
    }

    public static Character findCharacter(int id) {
        for (int i = 0; i < players.size(); i++) {
            if (((Character) players.elementAt(i)).id == id) {
                return (Character) players.elementAt(i);
            }
        }
        return null;
    }

    public static Coord getPoint(int index) {
        return (Coord) points.elementAt(index);
    }

    public static void chooseOption(int id) {
    }

    public static void showMessage(String text) {
        standin.Client.show("message", text);
    }

    /** Makes the other names of the values that the world set agree with them. */
    public static void settle() {
        KeyState.set(KeyState.currentMap, KeyState.zone);
        Character.current().settle();
        for (int i = 0; i < players.size(); i++) {
            ((Character) players.elementAt(i)).settle();
        }
    }
}
