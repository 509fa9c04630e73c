/*
 * Stand-in for the client's connection to the game server: each request is printed by the
 * stand-in server. What the automation waits on comes back as an answer: an effect's template
 * or image from the data folder, a level-up, an attacked monster's death, an item put on or
 * handed over, and the arena's commands 2 (the challenge, into the arena, map 110) and 3 (into
 * the fight, map 111).
 */
package unnamed;

import java.util.Vector;

import standin.Server;

public class ServerConnection {
	private static final ServerConnection instance = new ServerConnection();

	public static ServerConnection getInstance() {
		return instance;
	}

	public static ServerConnection instance() {
		return getInstance();
	}

	public void send(final byte type, final short id) {
		Server.request(type == 1 ? "template" : "image", new Object[] {id});
		final byte[] data = Server.read(id + (type == 1 ? ".tpl" : ".png"));
		if (data != null) {
			Server.answer(new Runnable() {
				public void run() {
					if (type == 1) {
						AnimatedEffect.loadTemplate(id, data);
					} else {
						AnimatedEffect.storeInstance((byte) id, data);
					}
				}
			});
		}
	}

	public void send(short command, String text) {
		Server.request("command", new Object[] {command, text});
		if (command == 2 || command == 3) {
			GameStatus.enter(command == 2 ? 110 : 111, GameStatus.zoneId);
		}
	}

	public void sendCommand(short command, String text) {
		send(command, text);
	}

	public void sendMessage(String text) {
		Server.request("chat", new Object[] {text});
	}

	public void sendText(String text) {
		Server.request("text", new Object[] {text});
	}

	public void selectSkill(int id) {
		Server.request("skill", new Object[] {id});
	}

	public void sendSkill(int id) {
		selectSkill(id);
	}

	public void useBuff() {
		Server.request("buff", new Object[0]);
	}

	public void sendStop() {
		useBuff();
	}

	public void attack(Vector mobs, Vector players, int kind) {
		Server.request("attack", new Object[] {mobs, players, kind});
		final Object[] hit = mobs.toArray();
		Server.answer(new Runnable() {
			public void run() {
				for (int i = 0; i < hit.length; i++) {
					((SkillInfo) hit[i]).hp = 0;
				}
			}
		});
	}

	public void sendAttack(Vector mobs, Vector players, int kind) {
		attack(mobs, players, kind);
	}

	public void selectPlayer(int id) {
		Server.request("selectPlayer", new Object[] {id});
	}

	public void buyItem(int shop, int slot, int count) {
		Server.request("buy", new Object[] {shop, slot, count});
	}

	public void useItem(Item item) {
		Server.request("useItem", new Object[] {item.template.id, item.index});
	}

	public void sendItemAction(int a, int b, int c) {
		Server.request("itemAction", new Object[] {a, b, c});
	}

	public void removeItem(int index) {
		Server.request("removeItem", new Object[] {index});
	}

	public void useBagItem(final int index) {
		Server.request("useBagItem", new Object[] {index});
		Server.answer(new Runnable() {
			public void run() {
				Player p = Player.getSelf();
				Item item = p.bagItems[index];
				if (item != null) {
					p.bagItems[index] = null;
					Player.put(p.equippedItems, item);
				}
			}
		});
	}

	public void tradeItem(final int index) {
		Server.request("trade", new Object[] {index});
		Server.answer(new Runnable() {
			public void run() {
				Player.getSelf().equippedItems[index] = null;
			}
		});
	}

	public void levelUp() {
		Server.request("levelUp", new Object[0]);
		Server.answer(new Runnable() {
			public void run() {
				Player.getSelf().level++;
			}
		});
	}

	public void revive(boolean here) {
		Server.request("revive", new Object[] {here});
	}

	public void leaveMap() {
		Server.request("leaveMap", new Object[0]);
	}
}
