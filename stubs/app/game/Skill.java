/*
 * Stand-in for the client's skill of the player: its template (def, also named template),
 * cooldown, range and use times.
 */
package app.game;

public class Skill {
    public Template def = new Template();
    public Template template = def;
    public int cooldown;
    public int rangeX;
    public int rangeY;
    public int maxTargets = 1;
    public int useCount;
    public long lastUsed;
    public long lastUseTime;
    public boolean pending;
    public boolean casting;

    /** True while the skill is still cooling down after its last use. */
    public boolean isCooling() {
        return System.currentTimeMillis() - lastUsed < cooldown;
    }
}
