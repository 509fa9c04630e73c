/*
 * Stand-in for an entry of the world's lists of party members and of dropped items: its id and
 * name, and the player it belongs to.
 */
package game;

public class ItemEntry {
    public int id;
    public String name;
    public Player holder;
    public Player owner;
}
