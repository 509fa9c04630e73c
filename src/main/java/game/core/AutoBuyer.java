/*
 * For each of three equipment slots, checked in the order 11, 10 and 13, autoBuy acts only when
 * the slot is empty and the player has reached that slot's level threshold (60, 70 and 50). It
 * then requests the item through NetSender if the player lacks it and uses it once it is held.
 * Each block waits 500 ms after a request and checks the inventory again, so the use step is
 * skipped when the item has not arrived yet. lastBuy and buyPending are only reset by clears.
 */
package game.core;

public final class AutoBuyer {
    public static long lastBuy;
    public static boolean buyPending;

    static {
        Static.regClass(53);
        cinitclone();
    }

    public static void autoBuy() {
        // Slot 11 depends on job: job 1 obtains and uses item 613, job 0 uses item 614, and any
        // other job gets nothing here.
        if (Player.current().equipped[11] == null && Player.current().level >= 60) {
            if (Player.current().job == 1) {
                if (!Player.hasItem(613)) {
                    NetSender.instance().send(32, 16, 1);
                    Action.pause(500L);
                }
                if (Player.hasItem(613)) {
                    NetSender.instance().sendUse(Player.item(613));
                }
            }
            if (Player.current().job == 0) {
                if (!Player.hasItem(614)) {
                    NetSender.instance().send(32, 17, 1);
                    Action.pause(500L);
                }
                if (Player.hasItem(614)) {
                    NetSender.instance().sendUse(Player.item(614));
                }
            }
        }

        if (Player.current().equipped[10] == null && Player.current().level >= 70) {
            // The "pet" command is sent only when item 604 is missing and at least one of 586 and
            // 583 is missing as well; holding 586 and 583 together skips the request.
            if (!Player.hasItem(604) && (!Player.hasItem(586) || !Player.hasItem(583))) {
                NetSender.instance().sendCommand("pet");
                Action.pause(500L);
            }
            // The items 604, 586 and 583 are each used independently when present, so one pass can
            // use several of them with a 500 ms gap between calls.
            if (Player.hasItem(604)) {
                NetSender.instance().sendUse(Player.item(604));
                Action.pause(500L);
                NetSender.instance().sendSlot(0, 2, 0);
                Action.pause(500L);
            }
            if (Player.hasItem(586)) {
                NetSender.instance().sendUse(Player.item(586));
                Action.pause(500L);
            }
            if (Player.hasItem(583)) {
                NetSender.instance().sendUse(Player.item(583));
                Action.pause(500L);
            }
        }

        if (Player.current().equipped[13] == null && Player.current().level >= 50) {
            if (!Player.hasItem(427)) {
                NetSender.instance().sendCommand("ntgt5");
                Action.pause(500L);
            }
            if (Player.hasItem(427)) {
                NetSender.instance().sendUse(Player.item(427));
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        lastBuy = 0L;
        buyPending = false;
    }
}
