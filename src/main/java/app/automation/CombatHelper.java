package app.automation;

import app.automation.angelchip.main.MainScreen;

/**
 * Settings and helpers of the arena and give tasks: the saved map and zone, the chat line
 * sender, messages, and the end of the running task.
 */
public final class CombatHelper extends LevelManager {
	public static int savedMap, savedPos;
	public static final PacketSender logger = PacketSender.getInstance();

	public static void refresh() {
		MainScreen.refresh();
	}

	public static void showMessage(String title, String text) {
		GameWorld.getUi().showDialog(title, text, false);
	}

	public static void stop() {
		stopAll();
	}
}
