/*
 * Stand-in for the client's flag that cancels the dialog wait.
 */
package app.game;

public class WaitFlag {
    public static boolean cancelled;
}
