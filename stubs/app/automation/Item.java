/*
 * Stand-in for the client's item.
 */
package app.automation;

public final class Item {
	public int id, index;
	public boolean stackable;

	public String toString() {
		return "item " + id;
	}
}
