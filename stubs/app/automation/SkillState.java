/*
 * Stand-in for the client's skill slot of the player: its template (under two names), ranges,
 * cooldown and last cast.
 */
package app.automation;

public final class SkillState {
	public SkillTemplate skill = new SkillTemplate();
	public SkillTemplate def = skill;
	public int cooldown, rangeX = 60, rangeY = 40, maxTargets = 1, castCount;
	public long lastCast, lastCastTime;
	public boolean casting, pending;

	/** True while the skill is still cooling down after its last cast. */
	public boolean onCooldown() {
		return System.currentTimeMillis() - lastCast < cooldown;
	}
}
