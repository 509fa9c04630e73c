/*
 * Stand-in for the player's current action (its state).
 */
package unnamed;

public class Act {
	public int state;
}
