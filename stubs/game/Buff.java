/*
 * Stand-in for a buff on the player: its template and when it started and how long it lasts, in
 * whole seconds.
 */
package game;

public class Buff {
    public Template info;
    public int startSec;
    public int durationSec;
}
