/*
 * Stand-in for the client's main class.
 */
package app.tasks.angelchip.main;

public final class AngelChip {
    public static int platform;
}
