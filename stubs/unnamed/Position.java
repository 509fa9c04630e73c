/*
 * Stand-in for a point of the map (the arena's waypoints, a unit's place).
 */
package unnamed;

public class Position {
	public int x;
	public int y;
}
