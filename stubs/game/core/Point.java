/*
 * Stand-in for a point of the map (its waypoints).
 */
package game.core;

public class Point {
    public int x;
    public int y;
}
