/*
 * Stand-in for the client's waypoint on the map.
 */
package app.automation;

public class Point {
	public int x, y;
}
