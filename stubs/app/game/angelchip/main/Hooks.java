/*
 * Stand-in for the client's hook after a command is sent: nothing to do here.
 */
package app.game.angelchip.main;

public class Hooks {
    public static void afterSend() {
    }
}
