/*
 * Stand-in for the client's skill and buff template.
 */
package app.automation;

public final class SkillTemplate {
	public int id, kind, group, targetType, effectGroup, sub;
	public String name = "";
}
