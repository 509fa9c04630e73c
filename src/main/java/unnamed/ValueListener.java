/*
 * Callback taking an action code and its associated value.
 */
package unnamed;

public interface ValueListener {
	void onEvent(int action, Object value);
}
