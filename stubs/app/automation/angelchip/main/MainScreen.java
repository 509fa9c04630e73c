/*
 * Stand-in for the client's screen: its frame counter, its visible area and its refresh.
 */
package app.automation.angelchip.main;

public final class MainScreen {
	public static int frameCount;

	/** Repaints the screen: the stand-in draws only in its frames, so there is nothing to do. */
	public static void refresh() {
	}

	public static boolean isOnScreen(int x, int y) {
		return standin.Canvas.isVisible(x, y);
	}
}
