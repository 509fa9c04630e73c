/*
 * Stand-in for an item the player holds: its slot in the bag or equipment, its count and its
 * template.
 */
package game;

public class Item {
    public int id;
    public int slot;
    public int count;
    public boolean used;
    public Template info;
}
