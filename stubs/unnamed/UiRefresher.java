/*
 * Stand-in for the client's screen refresh (nothing to redraw here).
 */
package unnamed;

public class UiRefresher {
	public static void refresh() {
	}
}
