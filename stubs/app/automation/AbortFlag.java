/*
 * Stand-in for the client's flag that aborts a dialog wait.
 */
package app.automation;

public final class AbortFlag {
	public static boolean aborted;
}
