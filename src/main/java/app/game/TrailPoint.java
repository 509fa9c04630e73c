package app.game;

/** A point of a trail: its place, the index of the point it joins and its kind (-1: a listed point). */
public final class TrailPoint {
    public int x;
    public int y;
    public byte parent;
    public byte kind;

    public TrailPoint(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        this.parent = (byte) parent;
    }
}
