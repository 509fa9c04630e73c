/*
 * Stand-in for the client's unit entry of a party member: its id, name and character (also
 * named player).
 */
package app.game;

public class MobEntry {
    public int id;
    public String name = "";
    public Character player = new Player();
    public Character character = player;
}
