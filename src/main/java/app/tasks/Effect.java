package app.tasks;

import java.util.Vector;

/**
 * The base of the effects: the live effects under both names the files use, the ones to drop,
 * and the client's draw loop over them.
 */
public class Effect {
    public static Vector active = new Vector();
    public static Vector effects = active;
    public static Vector pending = new Vector();

    public void update() {
        updateTrail();
    }

    public void updateTrail() {
    }

    public void render(Renderer renderer) {
        drawTrail(renderer);
    }

    public void drawTrail(Painter g) {
    }

    public static void updateAll() {
        Object[] live = active.toArray();
        for (int i = 0; i < live.length; ++i) {
            ((Effect) live[i]).update();
        }
        for (int i = 0; i < pending.size(); ++i) {
            active.removeElement(pending.elementAt(i));
        }
        pending.removeAllElements();
    }

    public static void drawAll(Renderer renderer) {
        Object[] live = active.toArray();
        for (int i = 0; i < live.length; ++i) {
            ((Effect) live[i]).render(renderer);
        }
    }
}
