/*
 * Stand-in for the client's connection to the game server. Each request prints as one line
 * through standin.Server; a moment later the server's answer applies what the automation waits
 * on: a map or zone change (then the map-load gate is notified), a move, the hit monsters' death,
 * a bag item put on, an item handed over, the level-up, an effect's template or image, and the
 * check-in that opening npc 37 offers until its reward is asked for, and the arena's commands 2
 * (the challenge, into the arena, map 110) and 3 (into the fight, map 111).
 */
package game;

import java.util.Vector;
import standin.Server;

public class NetworkSender {
    private static final NetworkSender sender = new NetworkSender();

    public static NetworkSender getInstance() {
        return sender;
    }

    public static NetworkSender instance() {
        return getInstance();
    }

    private static void send(String name, Object[] args) {
        Server.request(name, args);
    }

    private static int[] ids(Vector units) {
        int[] ids = new int[units.size()];
        for (int i = 0; i < ids.length; i++) {
            Object o = units.elementAt(i);
            ids[i] = o instanceof Monster ? ((Monster) o).id : ((Player) o).id;
        }
        return ids;
    }

    /** The server's answer to a map change: the player enters, then the map-load gate is notified. */
    private static void enter(final int map, final int zone) {
        Server.answer(new Runnable() {
            public void run() {
                GameState.enter(map, zone);
                ThreadGate.notifyLoad();
            }
        });
    }

    /** A map change, with the zone when it is not negative. */
    public void sendRequest(int map, int zone) {
        send("sendRequest", new Object[] { map, zone });
        enter(map, zone < 0 ? 0 : zone);
    }

    public void move(final int x, final int y) {
        send("move", new Object[] { x, y });
        Server.answer(new Runnable() {
            public void run() {
                Player.getInstance().x = x;
                Player.getInstance().y = y;
            }
        });
    }

    public void castAt(Vector mobs, Vector players, int type) {
        send("castAt", new Object[] { ids(mobs), ids(players), type });
        final Vector hit = (Vector) mobs.clone();
        Server.answer(new Runnable() {
            public void run() {
                for (int i = 0; i < hit.size(); i++) {
                    ((Monster) hit.elementAt(i)).hp = 0;
                }
            }
        });
    }

    public void attack(Vector mobs, Vector players, int type) {
        castAt(mobs, players, type);
    }

    /** Puts the bag's item of this slot on, into the first free slot of the inventory. */
    public void dropSlot(final int slot) {
        send("dropSlot", new Object[] { slot });
        Server.answer(new Runnable() {
            public void run() {
                Player me = Player.getInstance();
                Item item = me.bag[slot];
                for (int i = 0; item != null && i < me.inventory.length; i++) {
                    if (me.inventory[i] == null) {
                        me.bag[slot] = null;
                        item.slot = i;
                        me.inventory[i] = item;
                        return;
                    }
                }
            }
        });
    }

    /** Hands the inventory's item of this slot over. */
    public void useSlot(final int slot) {
        send("useSlot", new Object[] { slot });
        Server.answer(new Runnable() {
            public void run() {
                Player.getInstance().inventory[slot] = null;
            }
        });
    }

    public void levelUp() {
        send("levelUp", new Object[0]);
        Server.answer(new Runnable() {
            public void run() {
                Player.getInstance().level++;
                Player.getInstance().score++;
            }
        });
    }

    /** Asks for an effect's image (kind 0) or template (kind 1). */
    public void requestEffect(final byte kind, final short id) {
        send("requestEffect", new Object[] { kind, id });
        final byte[] data = Server.read(id + (kind == 1 ? ".tpl" : ".png"));
        if (data == null) {
            return;
        }
        Server.answer(new Runnable() {
            public void run() {
                if (kind == 1) {
                    EffectAnim.loadDef(id, data);
                } else {
                    EffectAnim.loadData((byte) id, data);
                }
            }
        });
    }

    public void selectSkill(int skillId) {
        send("selectSkill", new Object[] { skillId });
    }

    public void useSkill(int skillId) {
        selectSkill(skillId);
    }

    public void castSelf() {
        send("castSelf", new Object[0]);
    }

    public void cancelSkill() {
        send("cancelSkill", new Object[0]);
    }

    public void stopMove() {
        send("stopMove", new Object[0]);
    }

    public void useVbl() {
        send("useVbl", new Object[0]);
    }

    public void sendItemUse(int itemId) {
        send("sendItemUse", new Object[] { itemId });
    }

    public void sendOption(final int id) {
        send("sendOption", new Object[] { id });
        Server.answer(new Runnable() {
            public void run() {
                AttackTask.checkdd = id == 37 && GameWorld.checkIn;
            }
        });
    }

    public void sendOptionData(int id, int a, int b) {
        send("sendOptionData", new Object[] { id, a, b });
        GameWorld.checkIn = false;
    }

    /** The arena's commands: 2 (the challenge) enters map 110, 3 enters the fight, map 111. */
    public void sendCommand(short command, String text) {
        send("sendCommand", new Object[] { command, text });
        if (command == 2 || command == 3) {
            enter(command == 2 ? 110 : 111, GameState.zoneId);
        }
    }

    public void sendAction(int a, int b, int c) {
        send("sendAction", new Object[] { a, b, c });
    }

    public void sendUse(Item item) {
        send("sendUse", new Object[] { item.id });
    }

    public void useItem(Item item) {
        sendUse(item);
    }

    public void sendSweep(int id, int count) {
        send("sendSweep", new Object[] { id, count });
    }

    public void discardSlot(int slot) {
        send("discardSlot", new Object[] { slot });
    }

    public void pickUp(int id) {
        send("pickUp", new Object[] { id });
    }

    public void buyItem(int shop, int index, int count) {
        send("buyItem", new Object[] { shop, index, count });
    }

    public void sendChat(String text) {
        send("sendChat", new Object[] { text });
    }

    /** The chat, as the settings' logger. */
    public void info(String text) {
        sendChat(text);
    }
}
