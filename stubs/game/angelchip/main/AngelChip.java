/*
 * Stand-in for the client's main class: its mode (1 keeps effect images out of the record store).
 */
package game.angelchip.main;

public class AngelChip {
    public static int mode;
}
