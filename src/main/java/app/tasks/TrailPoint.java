/*
 * A trail point's coordinates and given parent index, with kind defaulting to -1.
 */
package app.tasks;

public final class TrailPoint {
    public int x;
    public int y;
    public int parent;
    public int kind = -1;

    public TrailPoint(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        this.parent = parent;
    }
}
