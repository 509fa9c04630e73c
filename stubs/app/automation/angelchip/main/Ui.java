/*
 * Stand-in for the client's UI: its dialogs (printed), its tabs and its refresh.
 */
package app.automation.angelchip.main;

public final class Ui {
	public void showDialog(String title, String text, boolean wide) {
		standin.Client.show(title, text);
	}

	/** Opens a tab of the inventory: nothing to show in the stand-in. */
	public void switchTab(int tab) {
	}

	public static void refresh() {
		MainScreen.refresh();
	}
}
