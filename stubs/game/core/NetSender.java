/*
 * Stand-in for the client's connection to the game server. Each request is printed by the
 * stand-in server. What the automation then waits on comes back a moment later as the server's
 * answer: a move sets the position; a map or zone change (changeMap zone map, -1 for "this
 * map") moves the player there and notifies the map-load gate, as do the arena commands 2
 * (into the arena, map 110) and 3 (into the fight, map 111); a bag item used is worn; a worn
 * item's equip hands it over; a level-up raises the level; opening npc 37 offers the check-in
 * until its reward is asked for; an effect's template and image come from the data folder.
 */
package game.core;

import java.util.Vector;

public class NetSender {
    private static final NetSender one = new PacketSender();

    public static NetSender instance() {
        return one;
    }

    private static void request(String name, int[] args) {
        Object[] a = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            a[i] = Integer.valueOf(args[i]);
        }
        standin.Server.request(name, a);
    }

    private static void answer(int kind, int a, int b, byte[] data) {
        Answer r = new Answer();
        r.kind = kind;
        r.a = a;
        r.b = b;
        r.data = data;
        standin.Server.answer(r);
    }

    public void move(int x, int y) {
        request("move", new int[] {x, y});
        answer(Answer.MOVE, x, y, null);
    }

    public void changeMap(int zone, int map) {
        request("changeMap", new int[] {zone, map});
        if (map >= 0 && map != GameState.state) {
            answer(Answer.ENTER, map, zone >= 0 ? zone : 0, null);
        } else if (zone >= 0) {
            answer(Answer.ENTER, GameState.state, zone, null);
        }
    }

    public void send(short command, String text) {
        standin.Server.request("command", new Object[] {Integer.valueOf(command), text});
        if (command == 2 || command == 3) {
            answer(Answer.ENTER, command == 2 ? 110 : 111, GameState.subState, null);
        }
    }

    public void sendUseBag(int slot) {
        request("useBag", new int[] {slot});
        answer(Answer.WEAR, slot, 0, null);
    }

    public void sendEquip(int slot) {
        request("equip", new int[] {slot});
        answer(Answer.HAND_OVER, slot, 0, null);
    }

    public void levelUp() {
        request("levelUp", new int[0]);
        answer(Answer.LEVEL, 0, 0, null);
    }

    public void checkIn(int npc) {
        request("checkIn", new int[] {npc});
        answer(Answer.CHECK_IN, npc, 0, null);
    }

    /** Asks for an effect's template (kind 1) or image (kind 0). */
    public void requestEffect(byte kind, short id) {
        request("effect", new int[] {kind, id});
        byte[] data = standin.Server.read(id + (kind == 1 ? ".tpl" : ".png"));
        if (data != null) {
            answer(kind == 1 ? Answer.SHEET : Answer.IMAGE, id, 0, data);
        }
    }

    public void send(Vector monsters, Vector players, int kind) {
        standin.Server.request("attack", new Object[] {monsters, players, Integer.valueOf(kind)});
    }

    public void send(int shop, int item, int count) {
        request("buy", new int[] {shop, item, count});
    }

    public void sendUse(Item item) {
        standin.Server.request("use", new Object[] {item});
    }

    public void useItem(int id, int count) {
        request("useItem", new int[] {id, count});
    }

    public void sendCommand(String text) {
        standin.Server.request("chatCommand", new Object[] {text});
    }

    public void say(String text) {
        standin.Server.request("chat", new Object[] {text});
    }

    public void tell(String name, String text) {
        standin.Server.request("tell", new Object[] {name, text});
    }

    public void sendTarget(int id) {
        request("target", new int[] {id});
    }

    public void sendReward(int npc, int a, int b) {
        request("reward", new int[] {npc, a, b});
        World.checkIn = false;
    }

    public void sendUnequip(int slot) {
        request("unequip", new int[] {slot});
    }

    public void sendInteract(int id) {
        request("interact", new int[] {id});
    }

    public void sendSkill(int id) {
        request("skill", new int[] {id});
    }

    public void sendCancelSkill() {
        request("cancelSkill", new int[0]);
    }

    public void sendSlot(int a, int b, int c) {
        request("slot", new int[] {a, b, c});
    }

    public void sendAction(int a, int b, int c) {
        request("action", new int[] {a, b, c});
    }

    private static final class Answer implements Runnable {
        static final int MOVE = 0, ENTER = 1, WEAR = 2, HAND_OVER = 3, LEVEL = 4, CHECK_IN = 5, SHEET = 6, IMAGE = 7;
        int kind;
        int a;
        int b;
        byte[] data;

        public void run() {
            Player self = Player.current();
            switch (kind) {
                case MOVE:
                    self.at(a, b);
                    break;
                case ENTER:
                    GameState.enter(a, b);
                    ThreadGate.notifyMap();
                    break;
                case WEAR:
                    Item item = self.bag[a];
                    if (item != null) {
                        self.bag[a] = null;
                        Player.put(self.worn, item);
                    }
                    break;
                case HAND_OVER:
                    self.worn[a] = null;
                    break;
                case LEVEL:
                    self.level++;
                    break;
                case CHECK_IN:
                    TimedAttackAction.checkdd = a == 37 && World.checkIn;
                    break;
                case SHEET:
                    AutoEffect.cacheSheet((short) a, data);
                    break;
                default:
                    AutoEffect.cacheData((byte) a, data);
                    break;
            }
        }
    }
}
