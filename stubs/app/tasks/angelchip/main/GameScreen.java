/*
 * Stand-in for the client's screen: its frame counter, tabs and dialogs.
 */
package app.tasks.angelchip.main;

public final class GameScreen {
    public static int frameCount;
    public int tab;

    public static void refresh() {
    }

    public static boolean isOnScreen(int x, int y) {
        return standin.Canvas.isVisible(x, y);
    }

    public final void setTab(int tab) {
        this.tab = tab;
    }

    public final void showDialog(String title, String text, boolean wait) {
        standin.Client.show(title, text);
    }
}
