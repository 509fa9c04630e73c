/*
 * Stand-in for the client's templates of items, skills and buffs: the fixed data that an
 * item's, skill's or buff's info points at.
 */
package game.core;

public class Template {
    public int id;
    public int kind;
    public int type;
    public int group;
    public int category;
    public boolean stackable;
}
