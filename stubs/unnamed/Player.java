/*
 * Stand-in for the client's player class: the self player (under three names), other players,
 * the player's items (the equipment under two names) and skills, and the switches the client
 * keeps on the class. A move is sent to the server and the position changes when the server's
 * answer comes.
 */
package unnamed;

import java.util.Vector;

import standin.Client;
import standin.Server;

public class Player {
	public static Player self = new Player();
	public static boolean ready;
	public static boolean lowHp;
	public static int targetX;
	public static int targetY;
	public static int targetZ;
	public static boolean autoRecover;
	public static boolean autoRevive;
	public static boolean autoBuff;
	public static boolean companionBuffs;
	public static boolean extraBuff;
	public static boolean healOnLowHp;
	public static int hpPercent;

	public int id;
	public String name = "";
	public int x;
	public int y;
	public int hp;
	public int maxHp;
	public boolean dead;
	public boolean busy;
	public int level;
	public int skillLevel;
	public int token;
	public int classType;
	public int potions;
	public Item[] items = new Item[20];
	public Item[] bagItems = new Item[20];
	public Item[] equippedItems = new Item[16];
	public Item[] equipSlots = equippedItems;
	public Vector skills = new Vector();
	public Vector effects = new Vector();
	public Act act = new Act();
	public Player companion;
	public SkillInfo focusedMob;

	public static Player getSelf() {
		return self;
	}

	public static Player getInstance() {
		return getSelf();
	}

	public static Player current() {
		return getSelf();
	}

	public static void moveTo(final int x, final int y) {
		Server.request("move", new Object[] {x, y});
		Server.answer(new Runnable() {
			public void run() {
				self.x = x;
				self.y = y;
			}
		});
	}

	public static Item findItem(int templateId) {
		for (int i = 0; i < self.bagItems.length; i++) {
			if (self.bagItems[i] != null && self.bagItems[i].template.id == templateId) {
				return self.bagItems[i];
			}
		}
		return null;
	}

	public static Item getItem(int templateId) {
		return findItem(templateId);
	}

	public static boolean hasItem(int templateId) {
		return findItem(templateId) != null;
	}

	public static int getPotionCount() {
		return self.potions;
	}

	/** Puts the item into the first free slot, which becomes its index. */
	public static Item put(Item[] slots, Item item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				item.index = i;
				slots[i] = item;
				return item;
			}
		}
		return null;
	}

	public void say(String text, int kind) {
		Client.show(name, text);
	}

	public void useSkill(String name, int kind) {
		say(name, kind);
	}

	public String toString() {
		return name;
	}
}
