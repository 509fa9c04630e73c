/*
 * Stand-in for the client's hook after a request is sent: the screen is refreshed.
 */
package app.tasks.angelchip.main;

public final class Hooks {
    public static void onRequestSent() {
        GameScreen.refresh();
    }
}
