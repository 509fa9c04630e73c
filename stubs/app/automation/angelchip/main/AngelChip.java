/*
 * Stand-in for the client's main class: its run mode (1 keeps nothing in the record store).
 */
package app.automation.angelchip.main;

public final class AngelChip {
	public static int runMode;
}
