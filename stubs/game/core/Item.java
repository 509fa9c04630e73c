/*
 * Stand-in for the client's item in the player's bag or equipment.
 */
package game.core;

public class Item {
    public Template info = new Template();
    public int itemId;
    public int count = 1;
    public int slot;
    public boolean locked;

    public String toString() {
        return String.valueOf(info.id);
    }
}
