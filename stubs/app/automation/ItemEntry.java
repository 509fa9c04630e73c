/*
 * Stand-in for the client's inventory entry: an item in a bag or equipment slot, with its count.
 */
package app.automation;

public final class ItemEntry {
	public Item item = new Item();
	public int count = 1;
	public int slot;
	public boolean used;

	/** The index of the entry at slot, or -1. */
	public static int indexOf(ItemEntry[] entries, int slot) {
		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null && entries[i].slot == slot) {
				return i;
			}
		}
		return -1;
	}

	public String toString() {
		return item + "x" + count + "@" + slot;
	}
}
