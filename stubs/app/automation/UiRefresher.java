/*
 * Stand-in for the client's screen refresh under another name.
 */
package app.automation;

public final class UiRefresher {
	public static void refresh() {
		app.automation.angelchip.main.MainScreen.refresh();
	}
}
