/*
 * Stand-in for the client's dialog state.
 */
package app.tasks;

public final class DialogState {
    public static boolean cancelled;
}
