/*
 * Stand-in for a buff on the player: its template, its length and its start, in seconds.
 */
package game.core;

public class Buff {
    public Template info = new Template();
    public int remaining;
    public int started;
}
