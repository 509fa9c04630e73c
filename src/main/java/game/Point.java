package game;

/**
 * A node of a trail: its place, its kind and the index of the node it joins in its list.
 */
public final class Point {

    public int x;
    public int y;
    public byte kind;
    public byte parent;

    public Point(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        this.parent = (byte) parent;
    }
}
