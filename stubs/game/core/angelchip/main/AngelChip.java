/*
 * Stand-in for the client's main class: its run mode (1 keeps nothing in the record store).
 */
package game.core.angelchip.main;

public class AngelChip {
    public static int mode;
}
