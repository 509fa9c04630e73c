/*
 * Stand-in for the client's connection to the game server (under instance, get and
 * getInstance). Each request is printed by standin.Server; the server's answer to a map, zone
 * or move request, to the arena's command, the quest, the NPC menu, an item's use or hand-over and the effect data arrives a moment later.
 */
package app.tasks;

import java.util.Vector;

public final class NetworkSender {
    private static NetworkSender sender = new NetworkSender();

    public static NetworkSender instance() {
        return sender;
    }

    public static NetworkSender get() {
        return instance();
    }

    public static NetworkSender getInstance() {
        return instance();
    }

    private static void request(String name, Object[] args) {
        standin.Server.request(name, args);
    }

    private static Object n(int v) {
        return Integer.valueOf(v);
    }

    public final void changeMap(int map, int zone) {
        request("changeMap", new Object[] {n(map), n(zone)});
        standin.Server.answer(new Answer(0, map, zone < 0 ? 0 : zone, null));
    }

    public final void changeZone(int zone, int npc) {
        request("changeZone", new Object[] {n(zone), n(npc)});
        standin.Server.answer(new Answer(0, GameState.mapId, zone, null));
    }

    public final void move(int x, int y) {
        request("move", new Object[] {n(x), n(y)});
        standin.Server.answer(new Answer(1, x, y, null));
    }

    public final void returnQuest() {
        request("returnQuest", new Object[0]);
        standin.Server.answer(new Answer(2, 0, 0, null));
    }

    public final void openNpcMenu(int npc) {
        request("openNpcMenu", new Object[] {n(npc)});
        standin.Server.answer(new Answer(3, npc, 0, null));
    }

    public final void confirmMenu(int npc, int menu, int option) {
        request("confirmMenu", new Object[] {n(npc), n(menu), n(option)});
        GameManager.checkIn = false;
    }

    // Kind 1 asks for the template, kind 0 for the image; without its file there is no answer
    public final void requestEffect(byte kind, short id) {
        request("requestEffect", new Object[] {n(kind), n(id)});
        byte[] data = standin.Server.read(id + (kind == 1 ? ".tpl" : ".png"));
        if (data != null) {
            standin.Server.answer(new Answer(kind == 1 ? 4 : 5, id, 0, data));
        }
    }

    // Command 3 in the arena's waiting map 110 starts the fight: map 111
    public final void sendCommand(short command, String text) {
        request("sendCommand", new Object[] {n(command), text});
        if (command == 3 && GameState.mapId == 110) {
            standin.Server.answer(new Answer(0, 111, GameState.zoneId, null));
        }
    }

    public final void send(short command, String text) {
        sendCommand(command, text);
    }

    public final void useSkill(int id) {
        request("useSkill", new Object[] {n(id)});
    }

    public final void endSkill() {
        request("endSkill", new Object[0]);
    }

    public final void stopSkill() {
        endSkill();
    }

    public final void sendMultiTarget(Vector mobs, Vector chars, int kind) {
        request("sendMultiTarget", new Object[] {mobs, chars, n(kind)});
    }

    public final void sendAttack(Vector mobs, Vector chars, int kind) {
        sendMultiTarget(mobs, chars, kind);
    }

    public final void attackTarget(int id) {
        request("attackTarget", new Object[] {n(id)});
    }

    public final void revive(int charId) {
        request("revive", new Object[] {n(charId)});
    }

    // A used bag item is worn: it moves to the equipment
    public final void useItem(int index) {
        request("useItem", new Object[] {n(index)});
        standin.Server.answer(new Answer(6, index, 0, null));
    }

    public final void sendUseItem(int index) {
        useItem(index);
    }

    public final void sendUseBook(int index) {
        request("sendUseBook", new Object[] {n(index)});
    }

    public final void dropItem(int index, int count) {
        request("dropItem", new Object[] {n(index), n(count)});
    }

    // An equipped item handed over leaves the equipment
    public final void sendDrop(int slot) {
        request("sendDrop", new Object[] {n(slot)});
        standin.Server.answer(new Answer(7, slot, 0, null));
    }

    public final void buyItem(int shop, int index, int count) {
        request("buyItem", new Object[] {n(shop), n(index), n(count)});
    }

    public final void sendBuy(int shop, int index, int count) {
        buyItem(shop, index, count);
    }

    public final void sendEquip(int index) {
        request("sendEquip", new Object[] {n(index)});
    }

    public final void sendNpcCommand(String command) {
        request("sendNpcCommand", new Object[] {command});
    }

    public final void sendPetAction(int a, int b, int c) {
        request("sendPetAction", new Object[] {n(a), n(b), n(c)});
    }

    public final void say(String text) {
        request("say", new Object[] {text});
    }

    public final void levelUp() {
        request("levelUp", new Object[0]);
    }

    public final void rest() {
        request("rest", new Object[0]);
    }

    public final void returnHome() {
        request("returnHome", new Object[0]);
    }

    public final void goBack() {
        request("goBack", new Object[0]);
    }

    public final void usevbl() {
        request("usevbl", new Object[0]);
    }

    private static final class Answer implements Runnable {
        private final int kind;
        private final int a;
        private final int b;
        private final byte[] data;

        Answer(int kind, int a, int b, byte[] data) {
            this.kind = kind;
            this.a = a;
            this.b = b;
            this.data = data;
        }

        public void run() {
            switch (this.kind) {
                case 0:
                    GameState.enter(this.a, this.b);
                    break;
                case 1:
                    Player.instance().at(this.a, this.b);
                    break;
                case 2:
                    ++Player.instance().questCount;
                    break;
                case 3:
                    AttackTask.checkdd = this.a == 37 && GameManager.checkIn;
                    break;
                case 4:
                    AutoEffect.loadDef((short) this.a, this.data);
                    break;
                case 6:
                    Player.instance().wear(this.a);
                    break;
                case 7:
                    Player.instance().stash[this.a] = null;
                    break;
                default:
                    AutoEffect.loadImage((byte) this.a, this.data);
            }
        }
    }
}
