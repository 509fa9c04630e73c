/*
 * Stand-in for the client's player (the self player and the others): position under both of
 * its names (x, y and posX, posY), bag and equipment (inventory and equipped are the same
 * arrays), skills and buffs; and the player screen's switches of the automation.
 */
package game.core;

import java.util.Vector;

public class Player {
    public static Player self = new Player();
    public static boolean autoPlay;
    public static boolean canUseSkill;
    public static boolean ready;
    public static boolean autoHunt;
    public static boolean allowBuffs;
    public static boolean allowHeal;
    public static boolean allowPetTarget;
    public static boolean skillsOn;
    public static int healPercent;
    public static int bonusA = -1;
    public static int bonusB = -1;
    public static int bonusC = -1;

    public int id;
    public String name = "";
    public int x;
    public int y;
    public int posX;
    public int posY;
    public int hp = 100;
    public int maxHp = 100;
    public int level;
    public int combatLevel;
    public int job;
    public int energy;
    public boolean autoRecover;
    public Item[] bag = new Item[20];
    public Item[] inventory = bag;
    public Item[] worn = new Item[16];
    public Item[] equipped = worn;
    public Vector skills = new Vector();
    public Vector buffs = new Vector();
    public Monster lockedTarget;
    public Mob pet;
    public Act act = new Act();
    public int casting = -1;

    public static class Act {
        public int mode;
    }

    public static Player current() {
        return self;
    }

    public static void moveTo(int x, int y) {
        NetSender.instance().move(x, y);
    }

    public static void walkTo(int x, int y) {
        moveTo(x, y);
    }

    public void at(int x, int y) {
        this.x = posX = x;
        this.y = posY = y;
    }

    /** Puts the item into the first free slot of the array; its slot is that index. */
    public static void put(Item[] items, Item item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                items[i] = item;
                item.slot = i;
                return;
            }
        }
    }

    public static int findItem(int id) {
        Item[] bag = current().bag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].info.id == id) {
                return i;
            }
        }
        return -1;
    }

    public static boolean hasItem(int id) {
        return findItem(id) >= 0;
    }

    public static Item item(int id) {
        int i = findItem(id);
        return i < 0 ? null : current().bag[i];
    }

    public static int getEnergy() {
        return current().energy;
    }

    public void castSkill(int template, int direction) {
        casting = template;
    }

    public String toString() {
        return name;
    }
}
