/*
 * Stand-in for the client's templates of skills, buffs, items and actions: the fields the
 * automation reads.
 */
package app.game;

public class Template {
    public int id;
    public int type;
    public int kind;
    public int group;
    public int buffGroup;
    public int buffType;
    public boolean stackable;
}
