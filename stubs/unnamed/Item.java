/*
 * Stand-in for an item: its id, slot index, template, quantity and lock.
 */
package unnamed;

public class Item {
	public int id;
	public int index;
	public int quantity;
	public boolean locked;
	public Template template = new Template();
}
