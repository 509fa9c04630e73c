package app.automation;

import java.util.Vector;

/**
 * The base of the drawn effects: the live effects and those that asked to be removed, and the
 * update and draw of each for the client's draw loop.
 */
public abstract class EffectBase {
	public static final Vector effects = new Vector();
	public static final Vector pending = new Vector();

	public abstract void update();

	public abstract void draw(Painter g);

	/** Updates every live effect, then takes out those that asked to be removed. */
	public static void updateAll() {
		Object[] live = effects.toArray();
		for (int i = 0; i < live.length; i++) {
			((EffectBase) live[i]).update();
		}
		for (int i = 0; i < pending.size(); i++) {
			effects.removeElement(pending.elementAt(i));
		}
		pending.removeAllElements();
	}

	public static void drawAll(Painter g) {
		Object[] live = effects.toArray();
		for (int i = 0; i < live.length; i++) {
			((EffectBase) live[i]).draw(g);
		}
	}
}
