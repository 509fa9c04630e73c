/*
 * Stand-in for the client's connection to the game server (also named PacketSender): each
 * request is printed by the stand-in server, which applies a moment later what the automation
 * waits on: map and zone changes (the arena's too), items used, equipped or handed over, hits, the level-up,
 * the npc's check-in offer, an effect's template and image.
 */
package app.game;

import java.util.Vector;
import standin.Server;

public class Network {
    /** Whether the check-in npc offers the check-in today. */
    public static boolean checkin;
    private static final Network connection = new PacketSender();

    public static Network getInstance() {
        return connection;
    }

    public static Network instance() {
        return getInstance();
    }

    public void sendChangeMap(final int map, final int zone) {
        Server.request("sendChangeMap", new Object[] {map, zone});
        Server.answer(new Runnable() {
            public void run() {
                KeyState.enter(map, Math.max(0, zone));
            }
        });
    }

    public void sendChannel(final int zone, int x) {
        Server.request("sendChannel", new Object[] {zone, x});
        Server.answer(new Runnable() {
            public void run() {
                KeyState.enter(KeyState.currentMap, zone);
            }
        });
    }

    public void sendLeave() {
        Server.request("sendLeave", new Object[0]);
    }

    public void sendTarget(int id) {
        Server.request("sendTarget", new Object[] {id});
    }

    /** A challenge (2) takes the player to the arena, map 110; command 3 to the fight, map 111. */
    public void sendCommand(final short command, String text) {
        Server.request("sendCommand", new Object[] {command, text});
        if (command == 2 || command == 3) {
            Server.answer(new Runnable() {
                public void run() {
                    KeyState.enter(command == 2 ? 110 : 111, 0);
                }
            });
        }
    }

    public void sendCommand(int a, int b, int c) {
        Server.request("sendCommand", new Object[] {a, b, c});
    }

    public void sendRequest(int a, int b, int c) {
        Server.request("sendRequest", new Object[] {a, b, c});
    }

    public void sendAction(int a, int b, int c) {
        Server.request("sendAction", new Object[] {a, b, c});
    }

    public void sendNpcAction(int id) {
        Server.request("sendNpcAction", new Object[] {id});
        Server.answer(new Runnable() {
            public void run() {
                SkillAttackAction.checkdd = checkin;
            }
        });
    }

    public void sendCall(String text) {
        Server.request("sendCall", new Object[] {text});
    }

    public void info(String text) {
        Server.request("chat", new Object[] {text});
    }

    public void sendLevelUp() {
        Server.request("sendLevelUp", new Object[0]);
        Server.answer(new Runnable() {
            public void run() {
                Character self = Character.current();
                self.rank = ++self.level;
            }
        });
    }

    public void sendBuy(int shop, int index, int count) {
        Server.request("sendBuy", new Object[] {shop, index, count});
    }

    public void sendUseItem(int typeId, int count) {
        Server.request("sendUseItem", new Object[] {typeId, count});
    }

    public void sendUseItem(Item item) {
        Server.request("sendUseItem", new Object[] {item.def.id});
    }

    public void sendUseObject(Item item) {
        sendUseItem(item);
    }

    public void sendUnequip(int slot) {
        Server.request("sendUnequip", new Object[] {slot});
    }

    /** Equips the bag's item in that slot. */
    public void sendUseSlot(final int slot) {
        Server.request("sendUseSlot", new Object[] {slot});
        Server.answer(new Runnable() {
            public void run() {
                Character self = Character.current();
                Item item = self.bag[slot];
                if (item != null) {
                    self.bag[slot] = null;
                    Character.put(self.equipped, item);
                }
            }
        });
    }

    /** Hands over the equipped item in that slot. */
    public void sendRelease(final int slot) {
        Server.request("sendRelease", new Object[] {slot});
        Server.answer(new Runnable() {
            public void run() {
                Character.current().equipped[slot] = null;
            }
        });
    }

    public void sendSkill(int id) {
        Server.request("sendSkill", new Object[] {id});
    }

    public void selectSkill(int id) {
        sendSkill(id);
    }

    public void sendStop() {
        Server.request("sendStop", new Object[0]);
    }

    public void useSelectedSkill() {
        sendStop();
    }

    /** A hit kills the mobs and players it names. */
    public void sendAttack(Vector mobs, Vector players, int type) {
        Server.request("sendAttack", new Object[] {mobs, players, type});
        final Vector hit = new Vector(mobs);
        hit.addAll(players);
        Server.answer(new Runnable() {
            public void run() {
                for (int i = 0; i < hit.size(); i++) {
                    Object o = hit.elementAt(i);
                    if (o instanceof SkillInfo) {
                        ((SkillInfo) o).hp = 0;
                    } else {
                        ((Character) o).hp = 0;
                    }
                }
            }
        });
    }

    public void attack(Vector mobs, Vector players, int type) {
        sendAttack(mobs, players, type);
    }

    /** Type 1 asks for the template, 0 for the image; the answer goes to EffectInstance. */
    public void requestEffect(final byte type, final short id) {
        Server.request("requestEffect", new Object[] {type, id});
        final byte[] data = Server.read(id + (type == 1 ? ".tpl" : ".png"));
        if (data != null) {
            Server.answer(new Runnable() {
                public void run() {
                    if (type == 1) {
                        EffectInstance.loadDef(id, data);
                    } else {
                        EffectInstance.loadState((byte) id, data);
                    }
                }
            });
        }
    }
}
