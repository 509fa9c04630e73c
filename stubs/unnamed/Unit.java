/*
 * Stand-in for a unit the client lists by name (party members, named monsters).
 */
package unnamed;

public class Unit {
	public String name = "";
	public Position pos;
	public int playerId;
	public Player player;
}
