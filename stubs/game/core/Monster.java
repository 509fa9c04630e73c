/*
 * Stand-in for the client's monster on the map, and the client's skill table (skills).
 */
package game.core;

public class Monster {
    public static Skill[] skills = new Skill[0];
    public String name;
    public int x;
    public int y;
    public int hp = 100;
    public int maxHp = 100;
    public int state = 2;
    public boolean alive = true;
    public boolean active = true;
    public boolean charmed;
    public boolean frozen;
    public boolean stunned;
    public int levelId;
    public int phaseId;

    public String toString() {
        return name;
    }
}
