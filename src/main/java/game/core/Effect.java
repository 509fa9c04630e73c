package game.core;

import java.util.Vector;

/**
 * The effect base: the live effects (active, also named effects) and the ones to drop
 * (pending), updated and drawn once a frame by the client's draw loop.
 */
public abstract class Effect {
    public static final Vector active = new Vector();
    public static final Vector effects = active;
    public static final Vector pending = new Vector();

    public abstract void update();

    public abstract void draw(Graphics g);

    public static void updateAll() {
        Object[] live = active.toArray();
        for (int i = 0; i < live.length; i++) {
            ((Effect) live[i]).update();
        }
        for (int i = 0; i < pending.size(); i++) {
            active.removeElement(pending.elementAt(i));
        }
        pending.removeAllElements();
    }

    public static void drawAll(Graphics g) {
        Object[] live = active.toArray();
        for (int i = 0; i < live.length; i++) {
            ((Effect) live[i]).draw(g);
        }
    }
}
