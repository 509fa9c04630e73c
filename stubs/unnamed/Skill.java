/*
 * Stand-in for a skill the player holds: its template (also read as data), range, cooldown and
 * when it was last used.
 */
package unnamed;

public class Skill {
	public Template template = new Template();
	public Template data = template;
	public int rangeX;
	public int rangeY;
	public int maxTargets = 1;
	public int cooldown;
	public int delay;
	public long lastUsed;
	public long lastUse;
	public boolean used;
	public boolean pending;

	public boolean isCoolingDown() {
		return System.currentTimeMillis() - lastUsed < cooldown;
	}
}
