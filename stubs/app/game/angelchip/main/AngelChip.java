/*
 * Stand-in for the client's main class: its run mode (1 keeps downloaded images in memory only).
 */
package app.game.angelchip.main;

public class AngelChip {
    public static int runMode;
}
