/*
 * Stand-in for the client's packet sender: each request is printed by the stand-in server. A
 * map or zone change moves the player there when the answer comes; the answer to opening npc 37
 * offers the check-in until its reward is asked for.
 */
package unnamed;

import standin.Server;

public class PacketSender {
	private static final PacketSender instance = new PacketSender();

	public static PacketSender getInstance() {
		return instance;
	}

	public void sendChangeScreen(int map, int zone) {
		Server.request("map", new Object[] {map, zone});
		GameStatus.enter(map, zone < 0 ? 0 : zone);
	}

	public void sendChangeMap(int zone, int point) {
		Server.request("zone", new Object[] {zone, point});
		GameStatus.enter(GameStatus.mapId, zone);
	}

	public void sendToken(int token) {
		Server.request("token", new Object[] {token});
	}

	public void sendRequest(final int npc) {
		Server.request("npc", new Object[] {npc});
		Server.answer(new Runnable() {
			public void run() {
				SkillAttackTask.checkdd = npc == 37 && GameWorld.checkIn;
			}
		});
	}

	public void sendClick(int npc, int menu, int option) {
		Server.request("click", new Object[] {npc, menu, option});
		GameWorld.checkIn = false;
	}

	public void sendAction(int a, int b, int c) {
		Server.request("action", new Object[] {a, b, c});
	}

	public void sendUseItem(Item item) {
		ServerConnection.getInstance().useItem(item);
	}

	public void sendPickup(int id, int count) {
		Server.request("pickup", new Object[] {id, count});
	}
}
