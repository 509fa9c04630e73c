/*
 * Stand-in for the client's waypoint of a map.
 */
package app.game;

public class Coord {
    public int x;
    public int y;
}
