/*
 * Stand-in for the client's skill of the player: its template (under def and skill), range,
 * cooldown and last casts.
 */
package app.tasks;

public final class SkillSlot {
    public Template skill = new Template();
    public Template def = skill;
    public int rangeX;
    public int rangeY;
    public int maxTargets = 1;
    public long cooldown;
    public long lastCast;
    public long lastFire;
    public boolean wasCast;
    public boolean triggered;
    public int count;

    public static final class Template {
        public int id;
        public String name = "";
        public int type;
        public int kind;
        public int group;
    }

    // Cast and still cooling down
    public final boolean coolingDown() {
        return this.wasCast && System.currentTimeMillis() - this.lastCast < this.cooldown;
    }
}
