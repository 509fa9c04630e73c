/*
 * Stand-in for the client's unit entry: a named unit with a position, or a party member
 * with its player (owner).
 */
package game.core;

public class Mob {
    public int id;
    public String name = "";
    public Player owner;
    public Point position;
}
