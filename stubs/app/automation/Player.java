/*
 * Stand-in for the client's character (the player and the others) and, as static fields, the
 * automation's settings that the client keeps with the player.
 */
package app.automation;

import java.lang.reflect.Array;
import java.util.Vector;

public final class Player {
	private static final Player self = new Player();
	public static boolean autoHome, autoRefill, gaveTrigger, autoMode, autoSkill, attackFree, skipCustom, healPotions;
	public static int targetRange, targetType, targetOption;
	public static int healThreshold = 30;

	public int id, charId, x, y, hp = 100, maxHp = 100, level, taskLevel, job, potions;
	public String name = "";
	public boolean dead;
	public Item[] items = new Item[20];
	public Item[] equipped = new Item[16];
	public ItemEntry[] bag = new ItemEntry[20];
	public ItemEntry[] equipItems = new ItemEntry[20];
	public MobInfo target;
	public Player focus;
	public Act act = new Act();
	public Vector skills = new Vector();
	public Vector buffs = new Vector();

	/** The player's current action. */
	public static final class Act {
		public int state;
	}

	public Player() {
		for (int i = 0; i < equipped.length; i++) {
			equipped[i] = new Item();
		}
	}

	public static Player getSelf() {
		return self;
	}

	public static Player current() {
		return getSelf();
	}

	public static int getPotionCount() {
		return self.potions;
	}

	public static void moveTo(int x, int y) {
		PacketSender.getInstance().move(x, y);
	}

	public static Item getItem(int id) {
		for (int i = 0; i < self.items.length; i++) {
			if (self.items[i] != null && self.items[i].id == id) {
				return self.items[i];
			}
		}
		return null;
	}

	public static boolean hasItem(int id) {
		return getItem(id) != null;
	}

	/** Shows a skill's effect on the character: drawn by the client, nothing to do here. */
	public void playSkillEffect(int effect, int direction) {
	}

	public void useSkillKey(int key, int direction) {
		playSkillEffect(key, direction);
	}

	/** Puts o into the array's first empty slot, or into a copy one longer when there is none. */
	public static Object[] put(Object[] array, Object o) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == null) {
				array[i] = o;
				return array;
			}
		}
		Object[] a = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
		System.arraycopy(array, 0, a, 0, array.length);
		a[array.length] = o;
		return a;
	}

	public String toString() {
		return name.length() > 0 ? name : "char " + id;
	}
}
