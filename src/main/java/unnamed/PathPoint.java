/*
 * A point with an int parent link and a flag the constructor leaves zero.
 */
package unnamed;

public class PathPoint {
	public int x;
	public int y;
	public int parent;
	public int flag;

	public PathPoint(int x, int y, int parent) {
		this.x = x;
		this.y = y;
		this.parent = parent;
	}
}
