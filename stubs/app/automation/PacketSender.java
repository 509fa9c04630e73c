/*
 * Stand-in for the client's connection to the game server, and for the server behind it: each
 * request is printed; what the automation then waits on (a map or zone change, a move, the
 * death of the attacked, a stored or handed item, a level-up, effect data, the check-in that
 * opening npc 37 offers until its reward is asked for, the arena's commands 2 (the challenge,
 * into the arena, map 110) and 3 (into the fight, map 111)) is applied to the client's state a
 * moment later, as the server's answer.
 */
package app.automation;

import java.util.Vector;
import standin.Server;

public class PacketSender {
	public static PacketSender getInstance() {
		return NetworkSender.instance();
	}

	static void send(String name, Object[] args) {
		Server.request(name, args);
	}

	static Object[] args(int a, int b, int c) {
		return new Object[] { Integer.valueOf(a), Integer.valueOf(b), Integer.valueOf(c) };
	}

	/** The client's side of a map or zone change: the player arrives, the map-load gate opens. */
	static void arrive(int map, int zone, int x, int y) {
		GameState.mapId = map;
		if (zone >= 0) {
			GameState.zoneId = zone;
			GameState.posId = zone;
		}
		if (x >= 0 && y >= 0) {
			Player.getSelf().x = x;
			Player.getSelf().y = y;
		}
		GameState.awaiting = false;
		ThreadGate.notifyLongReply();
	}

	public void changeMap(final int map, final int zone, final int x, final int y) {
		send("changeMap", new Object[] { Integer.valueOf(map), Integer.valueOf(zone), Integer.valueOf(x), Integer.valueOf(y) });
		Server.answer(new Runnable() {
			public void run() {
				arrive(map, zone, x, y);
			}
		});
	}

	public void changeZone(final int zone, int x) {
		send("changeZone", new Object[] { Integer.valueOf(zone), Integer.valueOf(x) });
		Server.answer(new Runnable() {
			public void run() {
				arrive(GameState.mapId, zone, -1, -1);
			}
		});
	}

	public void move(final int x, final int y) {
		send("move", new Object[] { Integer.valueOf(x), Integer.valueOf(y) });
		Server.answer(new Runnable() {
			public void run() {
				Player.getSelf().x = x;
				Player.getSelf().y = y;
			}
		});
	}

	public void requestUpdate(int charId) {
		send("requestUpdate", new Object[] { Integer.valueOf(charId) });
	}

	public void openNpc(final int npc) {
		send("openNpc", new Object[] { Integer.valueOf(npc) });
		Server.answer(new Runnable() {
			public void run() {
				AttackSkill.checkdd = npc == 37 && GameState.checkIn;
			}
		});
	}

	public void selectMenu(int npc, int menu, int option) {
		send("selectMenu", args(npc, menu, option));
		GameState.checkIn = false;
	}

	/** The arena's commands: 2 (the challenge) enters map 110, 3 enters the fight, map 111. */
	public void sendRequest(final short type, String text) {
		send("sendRequest", new Object[] { Short.valueOf(type), text });
		if (type == 2 || type == 3) {
			Server.answer(new Runnable() {
				public void run() {
					arrive(type == 2 ? 110 : 111, -1, -1, -1);
				}
			});
		}
	}

	public void selectSkill(int id) {
		send("selectSkill", new Object[] { Integer.valueOf(id) });
	}

	public void castOnSelf() {
		send("castOnSelf", new Object[0]);
	}

	/** Attacks the mobs and characters listed; the server answers that they died. */
	public void attack(Vector mobs, Vector chars, int type) {
		final Object[] hit = new Object[mobs.size() + chars.size()];
		mobs.copyInto(hit);
		System.arraycopy(chars.toArray(), 0, hit, mobs.size(), chars.size());
		send("attack", new Object[] { mobs.toString(), chars.toString(), Integer.valueOf(type) });
		Server.answer(new Runnable() {
			public void run() {
				for (int i = 0; i < hit.length; i++) {
					if (hit[i] instanceof SkillInfo) {
						((SkillInfo) hit[i]).hp = 0;
					} else if (hit[i] instanceof MobInfo) {
						((MobInfo) hit[i]).hp = 0;
					} else if (hit[i] instanceof Player) {
						((Player) hit[i]).hp = 0;
					}
				}
			}
		});
	}

	/** Asks for an effect's template (kind 1) or image (kind 0); the answer is the data folder's file, if any. */
	public void requestEffect(final byte kind, final short id) {
		send("requestEffect", new Object[] { Byte.valueOf(kind), Short.valueOf(id) });
		final byte[] data = Server.read(id + (kind == 1 ? ".tpl" : ".png"));
		if (data == null) {
			return;
		}
		Server.answer(new Runnable() {
			public void run() {
				if (kind == 1) {
					AutoEffect.loadEffectData(id, data);
				} else {
					AutoEffect.loadEffectImage((byte) id, data);
				}
			}
		});
	}

	public void sendItem(int index, int count) {
		send("sendItem", new Object[] { Integer.valueOf(index), Integer.valueOf(count) });
	}

	public void sendAction(int a, int b, int c) {
		send("sendAction", args(a, b, c));
	}

	public void useItem(Item item) {
		send("useItem", new Object[] { item });
	}

	/** Asks for the level-up; the server raises the task level. */
	public void levelUp() {
		send("levelUp", new Object[0]);
		Server.answer(new Runnable() {
			public void run() {
				Player.getSelf().taskLevel++;
			}
		});
	}

	/** Says a line in the chat. */
	public void info(String text) {
		send("chat", new Object[] { text });
	}
}
