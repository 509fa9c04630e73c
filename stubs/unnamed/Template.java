/*
 * Stand-in for the client's templates of skills, items and effects: the fields the automation
 * reads (a skill's kind is read under two names, type and kind).
 */
package unnamed;

public class Template {
	public int id;
	public int type;
	public int kind;
	public int effectId;
	public boolean stackable;
}
