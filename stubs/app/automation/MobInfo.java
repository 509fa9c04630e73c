/*
 * Stand-in for the client's mob as the hunting task sees it.
 */
package app.automation;

public final class MobInfo {
	public int hp = 100, maxHp = 100, level, phase, state = 2, x, y;
	public boolean visible = true, flagA, flagB, flagC;

	public String toString() {
		return "mob" + phase + "/" + level + "(" + x + "," + y + ")";
	}
}
