/*
 * Stand-in for the client's main class: only its storage mode (1 keeps effect images out of
 * the record store).
 */
package angelchip.main;

public class AngelChip {
	public static int storageMode;
}
