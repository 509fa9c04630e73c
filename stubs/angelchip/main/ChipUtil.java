/*
 * Stand-in for the client's screen: its frame counter, which part of the world is on screen,
 * and the hook it runs after the arena's request is sent (nothing to redraw here).
 */
package angelchip.main;

import standin.Canvas;

public class ChipUtil {
	public static int frameCount;

	public static boolean isVisible(int x, int y) {
		return Canvas.isVisible(x, y);
	}

	public static void resetChip() {
	}

	public static void sendChips() {
		resetChip();
	}
}
