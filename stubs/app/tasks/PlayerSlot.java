/*
 * Stand-in for the client's party member entry.
 */
package app.tasks;

public final class PlayerSlot {
    public int id;
    public Player player;
}
