/*
 * Stand-in for the client's info of a mob (kind, tier, hp, place) and of a skill (uses,
 * level); TABLE is the client's skill table.
 */
package app.game;

public class SkillInfo {
    public static final SkillInfo[] TABLE = new SkillInfo[8];
    public int kind = 2;
    public int phase;
    public int level;
    public int hp = 100;
    public int maxHp = 100;
    public int x;
    public int y;
    public int uses;
    public boolean active = true;
    public boolean canHeal;
    public boolean canTrap;
    public boolean canWeaken;

    static {
        for (int i = 0; i < TABLE.length; i++) {
            TABLE[i] = new SkillInfo();
        }
    }

    public String toString() {
        return "mob@" + x + "," + y;
    }
}
