package game;

import java.util.Vector;

/**
 * The base of the client's effects: the live effects, the ones waiting to be removed, and the
 * update and draw of the client's draw loop.
 */
public abstract class Effect {

    public static Vector active = new Vector();
    public static Vector pending = new Vector();

    public abstract void update();

    public void draw(GameGraphics g) {
    }

    public void draw(Graphics g) {
        draw((GameGraphics) g);
    }

    /** Updates every live effect, then removes the pending ones. */
    public static void updateAll() {
        for (int i = active.size() - 1; i >= 0; i--) {
            ((Effect) active.elementAt(i)).update();
        }
        for (int i = 0; i < pending.size(); i++) {
            active.removeElement(pending.elementAt(i));
        }
        pending.removeAllElements();
    }

    public static void drawAll(Graphics g) {
        for (int i = 0; i < active.size(); i++) {
            ((Effect) active.elementAt(i)).draw(g);
        }
    }
}
