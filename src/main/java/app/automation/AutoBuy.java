/*
 * Equips missing gear for the current player based on level. Each of three empty equipment slots
 * is checked in turn, and when the bag lacks the needed item it is obtained through a shop buy or
 * a chat command. After a half-second wait the item is used. State lives only in static fields
 * reset by clears, and the static initializer registers the class before running cinitclone.
 */
package app.automation;

public final class AutoBuy {
	public static long timer;
	public static boolean done;

	public static void buyAll() {
		// Job 1 gets item 613 and job 0 gets item 614 from different shop entries; any other job
		// value gets nothing for this slot.
		if (Player.current().equipped[11] == null && Player.current().level >= 60) {
			if (Player.current().job == 1) {
				if (!Player.hasItem(613)) {
					NetworkSender.instance().sendBuy(32, 16, 1);
					// The pause gives the bag time to show the purchase, because the next line
					// checks the bag again rather than assuming the buy worked.
					BaseAction.sleep(500);
				}
				if (Player.hasItem(613)) NetworkSender.instance().useItem(Player.getItem(613));
			}

			if (Player.current().job == 0) {
				if (!Player.hasItem(614)) {
					NetworkSender.instance().sendBuy(32, 17, 1);
					BaseAction.sleep(500);
				}
				if (Player.hasItem(614)) NetworkSender.instance().useItem(Player.getItem(614));
			}
		}

		if (Player.current().equipped[10] == null && Player.current().level >= 70) {
			// The command goes out only when 604 is absent and at least one of 586 and 583 is
			// absent too; holding both of those skips it.
			if (!Player.hasItem(604) && (!Player.hasItem(586) || !Player.hasItem(583))) {
				NetworkSender.instance().sendCommand("pet");
				BaseAction.sleep(500);
			}

			if (Player.hasItem(604)) {
				NetworkSender.instance().useItem(Player.getItem(604));
				BaseAction.sleep(500);
				NetworkSender.instance().sendSlot(0, 2, 0);
				BaseAction.sleep(500);
			}

			if (Player.hasItem(586)) {
				NetworkSender.instance().useItem(Player.getItem(586));
				BaseAction.sleep(500);
			}

			if (Player.hasItem(583)) {
				NetworkSender.instance().useItem(Player.getItem(583));
				BaseAction.sleep(500);
			}
		}

		if (Player.current().equipped[13] == null && Player.current().level >= 50) {
			if (!Player.hasItem(427)) {
				NetworkSender.instance().sendCommand("ntgt5");
				BaseAction.sleep(500);
			}

			if (Player.hasItem(427)) NetworkSender.instance().useItem(Player.getItem(427));
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		timer = 0;
		done = false;
	}

	static {
		Static.regClass(53);
		cinitclone();
	}
}
