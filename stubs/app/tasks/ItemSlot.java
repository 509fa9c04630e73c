/*
 * Stand-in for the client's item in a bag or equipment place: its place under index and slot.
 */
package app.tasks;

public final class ItemSlot {
    public int index;
    public int slot;
    public int count = 1;
    public boolean locked;
    public Item item = new Item();

    public static final class Item {
        public int id;
        public boolean stackable;
    }
}
