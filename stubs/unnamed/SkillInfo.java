/*
 * Stand-in for the client's class of monsters and skill slots (the same class serves both):
 * a monster's place, hp, status, type, tier and states; a slot's count, cooldown and switch.
 */
package unnamed;

public class SkillInfo {
	public static SkillInfo[] skills = new SkillInfo[0];
	public int id;
	public int x;
	public int y;
	public int hp;
	public int maxHp;
	public int status;
	public int type;
	public int tier;
	public boolean visible;
	public boolean burning;
	public boolean canFreeze;
	public boolean canStun;
	public boolean enabled;
	public int count;
	public int cooldown;

	public String toString() {
		return "mob" + id;
	}
}
