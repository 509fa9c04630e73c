/*
 * Stand-in for the client's item: its template (def), type id, count, slot and lock.
 */
package app.game;

public class Item {
    public Template def = new Template();
    public int typeId;
    public int count = 1;
    public int slot;
    public boolean locked;
}
