/*
 * Stand-in for the client's connection to the game server under its other name: the same
 * connection as PacketSender, with the requests that the files send through this name.
 */
package app.automation;

import java.util.Vector;
import standin.Server;

public final class NetworkSender extends PacketSender {
	private static NetworkSender instance;

	public static NetworkSender instance() {
		if (instance == null) {
			instance = new NetworkSender();
		}
		return instance;
	}

	public void sendBuy(int shop, int index, int count) {
		send("sendBuy", args(shop, index, count));
	}

	public void sendCommand(String command) {
		send("sendCommand", new Object[] { command });
	}

	public void sendSlot(int a, int b, int c) {
		send("sendSlot", args(a, b, c));
	}

	public void sendDisassemble(int slot) {
		send("sendDisassemble", new Object[] { Integer.valueOf(slot) });
	}

	/** Stores the bag's entry at slot; the server moves it into the equipment. */
	public void sendStore(final int slot) {
		send("sendStore", new Object[] { Integer.valueOf(slot) });
		Server.answer(new Runnable() {
			public void run() {
				Player p = Player.getSelf();
				int i = ItemEntry.indexOf(p.bag, slot);
				if (i >= 0) {
					p.equipItems = (ItemEntry[]) Player.put(p.equipItems, p.bag[i]);
					p.bag[i] = null;
				}
			}
		});
	}

	/** Hands over the equipment's entry at slot; the server takes it away. */
	public void sendDrop(final int slot) {
		send("sendDrop", new Object[] { Integer.valueOf(slot) });
		Server.answer(new Runnable() {
			public void run() {
				Player p = Player.getSelf();
				int i = ItemEntry.indexOf(p.equipItems, slot);
				if (i >= 0) {
					p.equipItems[i] = null;
				}
			}
		});
	}

	public void attackUnit(int id) {
		send("attackUnit", new Object[] { Integer.valueOf(id) });
	}

	public void castSkill(int id) {
		selectSkill(id);
	}

	public void sendRest() {
		castOnSelf();
	}

	public void sendArea(Vector mobs, Vector chars, int type) {
		attack(mobs, chars, type);
	}

	public void sendPacket(short type, String text) {
		sendRequest(type, text);
	}
}
