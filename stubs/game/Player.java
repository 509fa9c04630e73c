/*
 * Stand-in for the client's characters: the self player (getInstance, current, getMe) and the
 * other players of the world, with the player's auto options as static fields.
 */
package game;

import java.util.Vector;
import standin.Client;

public class Player {
    private static final Player self = new Player();
    public static boolean allowHeal;
    public static boolean allowSpecial;
    public static boolean allowSummon;
    public static boolean autoMode;
    public static boolean autoSkill;
    public static boolean botReady;
    public static boolean needsRestock;
    public static boolean stopRequested;
    public static int hpRatio;
    public static int skillKey1;
    public static int skillKey2;
    public static int skillKey3;
    public static int potions;
    public int id;
    public String name = "";
    public int x;
    public int y;
    public int hp;
    public int maxHp;
    public int level;
    public int score;
    public int faction;
    public int itemId;
    public boolean dead;
    public Object pet;
    public Monster target;
    public Template status = new Template();
    public Vector skills = new Vector();
    public Vector buffs = new Vector();
    public Item[] bag = new Item[20];
    public Item[] inventory = new Item[20];
    public Item[] equipped = new Item[20];

    public static Player getInstance() {
        return self;
    }

    public static Player current() {
        return getInstance();
    }

    public static Player getMe() {
        return getInstance();
    }

    /** The first item in the self player's bag with this id, or null. */
    public static Item getItem(int id) {
        Item[] bag = self.bag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].id == id) {
                return bag[i];
            }
        }
        return null;
    }

    public static Item itemById(int id) {
        return getItem(id);
    }

    public static boolean hasItem(int id) {
        return getItem(id) != null;
    }

    public static int getPotionCount() {
        return potions;
    }

    public static void walkTo(int x, int y) {
        NetworkSender.getInstance().move(x, y);
    }

    public static void moveTo(int x, int y) {
        walkTo(x, y);
    }

    /** Shows text over the player, as the client does with a skill's name. */
    public void castSkill(String text, int color) {
        Client.show(name, text);
    }

    public void playEffect(String text, int color) {
        castSkill(text, color);
    }
}
