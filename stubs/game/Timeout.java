/*
 * Stand-in for the client's login timeout: set when the login wait was given up.
 */
package game;

public class Timeout {
    public static boolean aborted;
}
