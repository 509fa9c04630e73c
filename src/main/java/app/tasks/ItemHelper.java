/*
 * Fills three empty equipment slots once the hero reaches set levels, buying or requesting the
 * needed item when it is not held and then equipping it. Each request is followed by a 500 ms wait
 * and a new inventory check. An item that has not arrived by then is not equipped on this call.
 * lastCheckTime and itemsChecked are reset only by clears.
 */
package app.tasks;

public final class ItemHelper {
    static {
        Static.regClass(53);
        cinitclone();
    }
    public static long lastCheckTime;
    public static boolean itemsChecked;
    
    public static void equipMissingItems() {
        // Slot 11 at level 60 or above takes item 613 for class 1 or item 614 for class 0, bought
        // with sendBuy(32, 16, 1) or sendBuy(32, 17, 1); other classes get nothing.
        if (Player.current().equipped[11] == null && Player.current().level >= 60) {
            if (Player.current().classId == 1) {
                if (!Player.hasItem(613)) {
                    NetworkSender.get().sendBuy(32, 16, 1);
                    BaseTask.waitMs(500L);
                }
                if (Player.hasItem(613)) {
                    NetworkSender.get().sendEquip(Player.getItem(613));
                }
            }
            if (Player.current().classId == 0) {
                if (!Player.hasItem(614)) {
                    NetworkSender.get().sendBuy(32, 17, 1);
                    BaseTask.waitMs(500L);
                }
                if (Player.hasItem(614)) {
                    NetworkSender.get().sendEquip(Player.getItem(614));
                }
            }
        }
        // Slot 10 at level 70: the pet command is sent only when 604 is missing and 586 or 583 is
        // missing, then each held item of the three is equipped in turn, with 604 followed by a
        // pet action.
        if (Player.current().equipped[10] == null && Player.current().level >= 70) {
            if (!Player.hasItem(604) && (!Player.hasItem(586) || !Player.hasItem(583))) {
                NetworkSender.get().sendNpcCommand("pet");
                BaseTask.waitMs(500L);
            }
            if (Player.hasItem(604)) {
                NetworkSender.get().sendEquip(Player.getItem(604));
                BaseTask.waitMs(500L);
                NetworkSender.get().sendPetAction(0, 2, 0);
                BaseTask.waitMs(500L);
            }
            if (Player.hasItem(586)) {
                NetworkSender.get().sendEquip(Player.getItem(586));
                BaseTask.waitMs(500L);
            }
            if (Player.hasItem(583)) {
                NetworkSender.get().sendEquip(Player.getItem(583));
                BaseTask.waitMs(500L);
            }
        }
        // Slot 13 at level 50 takes item 427, requested through the ntgt5 command when not held.
        if (Player.current().equipped[13] == null && Player.current().level >= 50) {
            if (!Player.hasItem(427)) {
                NetworkSender.get().sendNpcCommand("ntgt5");
                BaseTask.waitMs(500L);
            }
            if (Player.hasItem(427)) {
                NetworkSender.get().sendEquip(Player.getItem(427));
            }
        }
    }
    
    public static void cinitclone() {
    }
    
    public static void clears() { lastCheckTime = 0L; itemsChecked = false; }
}
