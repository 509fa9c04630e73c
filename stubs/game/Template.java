/*
 * Stand-in for the client's templates: what an item, a skill or a buff is (its id, kind and
 * family), a skill template's label, and the code of the player's current act.
 */
package game;

public class Template {
    public int id;
    public int type;
    public int kind;
    public int family;
    public int category;
    public int code;
    public boolean stackable;
    public String label;
}
