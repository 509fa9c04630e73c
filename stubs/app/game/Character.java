/*
 * Stand-in for the client's character: the player (a Player, see current()) and the other
 * characters, with the client's flags for the automation as static fields. A move goes to the
 * server, which sets the position a moment later.
 */
package app.game;

import java.util.Vector;

public class Character {
    public static boolean busy;
    public static boolean usePotion;
    public static boolean autoAttack;
    public static boolean autoSkill;
    public static boolean attackWithoutTarget;
    public static boolean allowSpecial;
    public static boolean potionMode;
    public static boolean stopRequested;
    public static int aimX;
    public static int aimY;
    public static int aimZ;
    public static int hpThreshold;
    private static final Player self = new Player();

    public int id;
    public int uid;
    public String name = "";
    public int x;
    public int y;
    public int posX;
    public int posY;
    public int hp = 100;
    public int maxHp = 100;
    public int level;
    public int rank;
    public int gender;
    public boolean blocked;
    public Template action = new Template();
    public Character attackTarget;
    public SkillInfo currentMob;
    public Vector skills = new Vector();
    public Vector buffs = new Vector();
    public Item[] bag = new Item[20];
    public Item[] items = bag;
    public Item[] equipped = new Item[16];
    public Item[] equipment = equipped;

    public static Character current() {
        return self;
    }

    public static Character getLocalPlayer() {
        return current();
    }

    /** The player's hp in percent. */
    public static int getEnergy() {
        return self.hp * 100 / Math.max(1, self.maxHp);
    }

    public static Item getItem(int id) {
        for (int i = 0; i < self.bag.length; i++) {
            if (self.bag[i] != null && self.bag[i].def.id == id) {
                return self.bag[i];
            }
        }
        return null;
    }

    public static Item item(int id) {
        return getItem(id);
    }

    public static boolean hasItem(int id) {
        return getItem(id) != null;
    }

    public static void moveTo(final int x, final int y) {
        standin.Server.request("moveTo", new Object[] {x, y});
        standin.Server.answer(new Runnable() {
            public void run() {
                self.x = self.posX = x;
                self.y = self.posY = y;
            }
        });
    }

    public static void teleportTo(int x, int y) {
        moveTo(x, y);
    }

    /** The local cast animation: nothing to show here. */
    public void castSkill(String name, int target) {
    }

    /** Puts the item into the first free slot, which becomes its slot. */
    static void put(Item[] slots, Item item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                item.slot = i;
                return;
            }
        }
    }

    /** Makes the other names of a value the world set agree with it. */
    void settle() {
        posX = x;
        posY = y;
        rank = level;
        for (int i = 0; i < bag.length + equipped.length; i++) {
            Item item = i < bag.length ? bag[i] : equipped[i - bag.length];
            if (item != null) {
                item.typeId = item.def.id;
            }
        }
        for (int i = 0; i < skills.size(); i++) {
            Template t = ((Skill) skills.elementAt(i)).template;
            t.type = t.kind;
        }
    }

    public String toString() {
        return name;
    }
}
