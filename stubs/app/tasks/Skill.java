/*
 * Stand-in for the client's mob (the files call it Skill), with the skill templates by id.
 */
package app.tasks;

public final class Skill {
    public static SkillSlot.Template[] templates = new SkillSlot.Template[64];
    public int x;
    public int y;
    public int hp;
    public int maxHp;
    public int level;
    public int phase;
    public int stage;
    public int status;
    public boolean isBoss;
    public boolean selected;
    public boolean buffed;
    public boolean marked;
    public boolean charged;

    static {
        for (int i = 0; i < templates.length; ++i) {
            templates[i] = new SkillSlot.Template();
            templates[i].id = i;
        }
    }

    public String toString() {
        return "mob@" + this.x + "," + this.y;
    }
}
