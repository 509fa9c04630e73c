/*
 * Stand-in for the client's party member: its id, name and character (under two names; null
 * while out of sight).
 */
package app.automation;

public final class UnitInfo {
	public int id;
	public String name = "";
	public Player character = new Player();
	public Player player = character;
}
