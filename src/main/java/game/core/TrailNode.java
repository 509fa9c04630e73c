/*
 * A trail point: coordinates, a parent index (-1 from the console) and a kind left at 0.
 */
package game.core;

public final class TrailNode {
    public int x;
    public int y;
    public int parent;
    public int kind;

    public TrailNode(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        this.parent = parent;
    }
}
