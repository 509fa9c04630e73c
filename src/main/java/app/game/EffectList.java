package app.game;

import java.util.Vector;

/**
 * The effect base: the list of live effects (active, also named effects) and of effects to
 * drop (pending), and the update and draw of all of them for one frame of the draw loop.
 */
public class EffectList {
    public static final Vector active = new Vector();
    public static final Vector effects = active;
    public static final Vector pending = new Vector();

    public void update() {
    }

    public void draw(Painter painter) {
        render(painter);
    }

    public void render(GameGraphics graphics) {
    }

    public static void updateAll() {
        Vector live = (Vector) active.clone();
        for (int i = 0; i < live.size(); i++) {
            ((EffectList) live.elementAt(i)).update();
        }
        for (int i = 0; i < pending.size(); i++) {
            active.removeElement(pending.elementAt(i));
        }
        pending.removeAllElements();
    }

    public static void drawAll(Painter painter) {
        Vector live = (Vector) active.clone();
        for (int i = 0; i < live.size(); i++) {
            ((EffectList) live.elementAt(i)).draw(painter);
        }
    }
}
