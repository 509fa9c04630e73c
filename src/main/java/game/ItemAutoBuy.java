/*
 * Equips missing gear slots for a character by level and faction, each time buying or requesting
 * an item only when it is not already held. Slot 11 from level 60 uses 613 or 614 by faction, slot
 * 10 from level 70 uses 604, 586 and 583, and slot 13 from level 50 uses 427. After each request a
 * 500 ms wait lets hasItem see the new item, so one call can both obtain and use it.
 */
package game;

public final class ItemAutoBuy {
	public static long buyCooldown;
	public static boolean buyPending;

	public static void autoBuyItems() {
		// The faction checks are separate ifs, so a faction other than 0 or 1 buys nothing here.
		if (Player.current().equipped[11] == null && Player.current().level >= 60) {
			if (Player.current().faction == 1) {
				if (!Player.hasItem(613)) {
					NetworkSender.instance().buyItem(32, 16, 1);
					BaseTask.waitFor(500L);
				}

				if (Player.hasItem(613)) {
					NetworkSender.instance().useItem(Player.itemById(613));
				}
			}

			if (Player.current().faction == 0) {
				if (!Player.hasItem(614)) {
					NetworkSender.instance().buyItem(32, 17, 1);
					BaseTask.waitFor(500L);
				}

				if (Player.hasItem(614)) {
					NetworkSender.instance().useItem(Player.itemById(614));
				}
			}
		}

		if (Player.current().equipped[10] == null && Player.current().level >= 70) {
			// The "pet" chat is sent only when 604 is missing and at least one of 586 or 583 is
			// missing.
			if (!Player.hasItem(604) && (!Player.hasItem(586) || !Player.hasItem(583))) {
				NetworkSender.instance().sendChat("pet");
				BaseTask.waitFor(500L);
			}

			if (Player.hasItem(604)) {
				NetworkSender.instance().useItem(Player.itemById(604));
				BaseTask.waitFor(500L);
				// After using 604 an extra action request is sent before 586 and 583 are tried.
				NetworkSender.instance().sendAction(0, 2, 0);
				BaseTask.waitFor(500L);
			}

			if (Player.hasItem(586)) {
				NetworkSender.instance().useItem(Player.itemById(586));
				BaseTask.waitFor(500L);
			}

			if (Player.hasItem(583)) {
				NetworkSender.instance().useItem(Player.itemById(583));
				BaseTask.waitFor(500L);
			}
		}

		if (Player.current().equipped[13] == null && Player.current().level >= 50) {
			if (!Player.hasItem(427)) {
				NetworkSender.instance().sendChat("ntgt5");
				BaseTask.waitFor(500L);
			}

			if (Player.hasItem(427)) {
				NetworkSender.instance().useItem(Player.itemById(427));
			}
		}

	}

	public static void cinitclone() {
	}

	public static void clears() {
		buyCooldown = 0L;
		buyPending = false;
	}

	static {
		// Registers with id 53.
		Static.regClass(53);
		cinitclone();
	}
}
