/*
 * Stand-in for the client's object lists under their other names: the same lists as World's.
 */
package game.core;

import java.util.Vector;

public class ObjectManager {
    public static final Vector players = World.players;
    public static final Vector mobs = World.mobs;
    public static final int[] skillTable = World.skillIds;

    public static Point getPoint(int i) {
        return World.point(i);
    }
}
