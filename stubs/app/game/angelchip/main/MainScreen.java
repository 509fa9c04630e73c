/*
 * Stand-in for the client's screen: its frame counter, visibility test, tab mode and dialogs.
 */
package app.game.angelchip.main;

public class MainScreen {
    public static int frameCount;
    public int mode;

    public static boolean isOnScreen(int x, int y) {
        return standin.Canvas.isVisible(x, y);
    }

    public static void refresh() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void showDialog(String title, String text, boolean wrap) {
        standin.Client.show(title, text);
    }
}
