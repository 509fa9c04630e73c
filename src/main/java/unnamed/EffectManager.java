package unnamed;

/**
 * The base of the client's effects: the list of live effects (also called activeEffects), the
 * effects that asked to be removed, and the draw loop's update and draw of every live effect.
 */
public abstract class EffectManager {
	public static final ObjectList effects = new ObjectList();
	public static final ObjectList activeEffects = effects;
	public static final ObjectList removedEffects = new ObjectList();

	public abstract void update();

	public abstract void draw(Renderer r);

	public static void updateAll() {
		Object[] live = effects.toArray();
		for (int i = 0; i < live.length; i++) {
			((EffectManager) live[i]).update();
		}
		for (int i = 0; i < removedEffects.size(); i++) {
			effects.removeElement(removedEffects.elementAt(i));
		}
		removedEffects.removeAllElements();
	}

	public static void drawAll(Renderer r) {
		for (int i = 0; i < effects.size(); i++) {
			((EffectManager) effects.elementAt(i)).draw(r);
		}
	}
}
