/*
 * Stand-in for the client's interrupt request flag, which the dialog wait consumes.
 */
package game.core;

public class Interrupt {
    public static boolean requested;
}
