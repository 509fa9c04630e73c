/*
 * Stand-in for a non-player character of the map (the arena's waypoints are npcs).
 */
package game;

public class Npc {
    public int x;
    public int y;
}
