/*
 * Stand-in for the client's skill of the player: its template (info, also reached as buff),
 * reach, target count and cooldown.
 */
package game.core;

public class Skill {
    public String name;
    public Template info = new Template();
    public Template buff = new Template();
    public int cooldown;
    public long lastUse;
    public int rangeX;
    public int rangeY;
    public int maxTargets = 1;
    public int charge;
    public boolean pending;
    public boolean triggered;

    /** True while the skill is still cooling down. */
    public boolean coolingDown() {
        return System.currentTimeMillis() - lastUse < cooldown;
    }
}
