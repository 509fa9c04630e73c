/*
 * Stand-in for an effect (buff) on the player: its template, start (in seconds) and duration.
 */
package unnamed;

public class ActiveEffect {
	public Template template = new Template();
	public int startTime;
	public int duration;
}
