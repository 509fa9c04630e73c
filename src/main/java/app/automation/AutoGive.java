/*
 * Carries a chosen item to a named player. act travels to a target map and position, then
 * repeatedly stores bag copies, walks toward the receiver and drops held copies until walkToPlayer
 * sets done. itemId selects the item and is shared by every static helper. countBag reads the bag
 * and countStock the equipItems array; each skips used entries and counts stack sizes for
 * stackable entries and one per entry otherwise.
 */
package app.automation;

public final class AutoGive extends BaseAction {
	/**
	 * Set after the first arrival so the hand-off loop runs once per instance; later calls at the
	 * spot only stop combat again.
	 */
	private boolean finished;
	private String receiver;
	public static boolean done;
	public static short itemId;
	public static String[] itemNames;

	public AutoGive(int map, int pos, String name) {
		reset();
		targetMap = map;
		targetPos = pos;
		finished = false;
		receiver = name;
	}

	public void act() {
		if (isWaiting() && Player.gaveTrigger)
			setWaiting(true);

		if (targetMap == GameState.mapId && targetPos == GameState.posId) {
			if (!finished) {
				done = false;
				do {
					// Bag copies are moved over only when none are held in equipItems, since
					// sendAll drops from equipItems alone.
					if (countStock() <= 0 && countBag() > 0) useMatching();
					sleep(1000);
					walkToPlayer(receiver);
					sleep(1000);
					// The else binds to the inner if, so the loop also exits when both counts are
					// zero, e.g. stock 0 and bag 0, even if done is still false.
					if (countStock() <= 0) if (countBag() > 0) useMatching();
					else break;
				} while (!done);
			}
			finished = true;
			CombatHelper.stop();
		} else if (countStock() + countBag() >= 1
				&& (targetMap != GameState.mapId || targetPos != GameState.posId)) {
			// Travel starts only while at least one copy is held somewhere; with none, the last
			// branch stops and reports to the receiver.
			moveTo(targetMap, targetPos, -1, -1);
		} else {
			CombatHelper.stop();
			CombatHelper.showMessage(receiver, "Không có vật phẩm!");
		}
	}

	public String toString() {
		return "AUTO GIA ĐỒ";
	}

	public static void cinitclone() {
		itemNames = new String[] {
				"giudo01",
				"giudo001",
				"giudo0001",
		};
	}

	public static int countBag() {
		ItemEntry[] bags = Player.current().bag;
		int count = 0;
		for (int i = 0; i < bags.length; i++) {
			if (bags[i] != null && bags[i].item.id == itemId
					&& !bags[i].used)
				if (bags[i].item.stackable) count += bags[i].count;
				else count++;
		}
		return count;
	}

	public static void useAllFirst() {
		for (int i = 0; i < Player.current().equipItems.length; i++) {
			ItemEntry item = Player.current().equipItems[i];
			if (item != null
					&& (item.item.id == 454 || item.item.id == 455 || item.item.id == 456 || item.item.id == 545)
					&& !item.used) {
				GameWorld.getUi().switchTab(4);
				NetworkSender.instance().sendDisassemble(item.slot);
			}
		}
	}

	public static void useMatching() {
		// The tab switch comes before sendStore, and each matching unused bag entry is sent once
		// per call, stacks included.
		GameWorld.getUi().switchTab(4);
		for (int i = 0; i < Player.current().bag.length; i++) {
			ItemEntry item = Player.current().bag[i];
			if (item != null && item.item.id == itemId
					&& !item.used) NetworkSender.instance().sendStore(item.slot);
		}
	}

	public static void sendAll() {
		System.out.println("A");
		ItemEntry[] items = Player.current().equipItems;
		for (int i = 0; i < items.length; i++) {
			ItemEntry it;
			if ((it = items[i]) != null && it.item.id == itemId && !it.used)
				NetworkSender.instance().sendDrop(it.slot);
		}
	}

	public static int countStock() {
		ItemEntry[] items = Player.current().equipItems;
		int total = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].item.id == itemId
					&& !items[i].used)
				if (items[i].item.stackable) total += items[i].count;
				else total++;
		}
		return total;
	}

	/**
	 * Within 50 px of the named player it drops everything, and farther away it walks a step;
	 * either way it returns without setting done, so the caller tries again. done is set only
	 * when no player has that name.
	 */
	public static void walkToPlayer(String name) {
		Player p = Player.current();
		for (int i = 0; i < GameWorld.players.size(); i++) {
			Player q = (Player) GameWorld.players.elementAt(i);
			if (q.name.equals(name)) {
				Player.moveTo(q.x, q.y);
				if (MathUtil.distance(p.x, p.y, q.x, q.y) < 50) {
					sendAll();
					return;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return;
			}
		}
		done = true;
	}

	public static void clears() {
		// itemNames is left null here; only cinitclone, run from the static initializer, fills it.
		done = false;
		itemId = 0;
		itemNames = null;
	}

	static {
		Static.regClass(54);
		cinitclone();
	}
}
