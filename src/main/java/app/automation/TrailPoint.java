package app.automation;

/** A point of a trail: its place, the index of the point it joins, and its kind (-1 on the line, 0 on a branch). */
public final class TrailPoint {
	public int x, y, parent, kind;

	public TrailPoint(int x, int y, int parent) {
		this.x = x;
		this.y = y;
		this.parent = parent;
		this.kind = -1;
	}
}
