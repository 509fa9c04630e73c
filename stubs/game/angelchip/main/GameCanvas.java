/*
 * Stand-in for the client's screen: its frame counter, its windows and dialogs (printed as
 * "[title] text"); it repaints from the client's state on each frame.
 */
package game.angelchip.main;

import standin.Client;

public class GameCanvas extends standin.Canvas {
    public static final GameCanvas instance = new GameCanvas();
    public static int frameCounter;

    public static void refresh() {
    }

    public void close(int window) {
    }

    public void showDialog(String title, String text, boolean scroll) {
        Client.show(title, text);
    }
}
