/*
 * Stand-in for the client's characters: the self player (under instance, current and getLocal),
 * the other players, with the automation's player settings as static fields. The files read
 * the place as x, y and as posX, posY, the name as name and as playerName: at() sets both.
 */
package app.tasks;

import java.util.Vector;

public class Player {
    public static Player self = new Player();
    public static boolean autoReturn;
    public static boolean autoBuyPotions;
    public static boolean autoFarmOn;
    public static int targetFilter = -1;
    public static int targetRange;
    public static int targetPriority = -1;
    public static boolean hunting;
    public static boolean skillOn;
    public static boolean allowBoss;
    public static boolean allowSpecial;
    public static boolean healFirst;
    public static int hpPercent = 50;

    public int id;
    public int charId;
    public String name = "";
    public String playerName = "";
    public int x;
    public int y;
    public int posX;
    public int posY;
    public int hp = 100;
    public int maxHp = 100;
    public int level;
    public int classId;
    public int questCount;
    public int potions;
    public boolean needsRest;
    public Skill currentTarget;
    public Status status = new Status();
    public Vector skillSlots = new Vector();
    public Vector buffs = new Vector();
    public Object pet;
    public ItemSlot[] bag = new ItemSlot[20];
    public ItemSlot[] items = bag;
    public ItemSlot[] stash = new ItemSlot[16];
    public ItemSlot[] equipped = stash;
    public int casting = -1;

    public static final class Status {
        public int mode;
    }

    public static Player instance() {
        return self;
    }

    public static Player current() {
        return instance();
    }

    public static Player getLocal() {
        return instance();
    }

    public final void at(int x, int y) {
        this.x = this.posX = x;
        this.y = this.posY = y;
    }

    // Moves the bag item at index to the first free equipment place
    public final void wear(int index) {
        for (int i = 0; i < this.stash.length && this.bag[index] != null; ++i) {
            if (this.stash[i] == null) {
                this.stash[i] = this.bag[index];
                this.stash[i].index = this.stash[i].slot = i;
                this.bag[index] = null;
            }
        }
    }

    public static void moveTo(int x, int y) {
        NetworkSender.instance().move(x, y);
    }

    public static void walkTo(int x, int y) {
        moveTo(x, y);
    }

    public static int potionCount() {
        return instance().potions;
    }

    // The bag index of item id, or -1
    public static int findItem(int id) {
        ItemSlot[] bag = instance().bag;
        for (int i = 0; i < bag.length; ++i) {
            if (bag[i] != null && bag[i].item.id == id) {
                return bag[i].index;
            }
        }
        return -1;
    }

    public static int getItem(int id) {
        return findItem(id);
    }

    public static boolean hasItem(int id) {
        return findItem(id) >= 0;
    }

    // The local cast of the skill under key code
    public final void castSkill(int code, int target) {
        this.casting = code;
    }

    public String toString() {
        return this.name;
    }
}
