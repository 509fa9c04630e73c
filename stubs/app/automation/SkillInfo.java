/*
 * Stand-in for the client's mob as the attack tasks see it, and the client's skill templates.
 */
package app.automation;

public final class SkillInfo {
	public static SkillTemplate[] templates = new SkillTemplate[0];
	public boolean active = true;
	public int hp = 100, status = 1, x, y;

	public String toString() {
		return "mob(" + x + "," + y + ")";
	}
}
