/*
 * Stand-in for a monster of the map, and (list) the client's table of skill templates.
 */
package game;

public class Monster {
    public static Template[] list = new Template[0];
    public int id;
    public int x;
    public int y;
    public int hp;
    public int maxHp;
    public int level;
    public int phase;
    public int state;
    public boolean alive;
    public boolean awake;
    public boolean statusA;
    public boolean statusB;
    public boolean statusC;
}
