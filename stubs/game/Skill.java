/*
 * Stand-in for one of the player's skills: its template (also reached as info), range, targets,
 * cooldown and the times it was last cast.
 */
package game;

public class Skill {
    public Template template;
    public Template info;
    public int rangeX;
    public int rangeY;
    public int maxTargets;
    public long cooldownMs;
    public long lastCastMs;
    public long lastUseTime;
    public boolean casted;
    public boolean queued;
    public int castCount;

    /** True while the skill still cools down since its last use. */
    public boolean isCoolingDown() {
        return System.currentTimeMillis() - lastUseTime < cooldownMs;
    }
}
