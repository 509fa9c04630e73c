/*
 * Stand-in for the client's map point.
 */
package app.tasks;

public final class Point {
    public int x;
    public int y;
}
