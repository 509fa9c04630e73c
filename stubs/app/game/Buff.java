/*
 * Stand-in for the client's buff on the player: its template, start and duration in seconds.
 */
package app.game;

public class Buff {
    public Template def = new Template();
    public int startTime;
    public int duration;
}
