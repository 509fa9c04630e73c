package app.game;

public final class ItemPurchaser {
    public static long cooldown;
    public static boolean buyEnabled;

    static {
        Static.regClass(53);
        cinitclone();
    }

    public static void buySupplies() {
        if (Character.getLocalPlayer().equipment[11] == null && Character.getLocalPlayer().level >= 60) {
            if (Character.getLocalPlayer().gender == 1) {
                if (!Character.hasItem(613)) {
                    Network.getInstance().sendBuy(32, 16, 1);
                    AutoAction.waitFor(500L);
                }
                if (Character.hasItem(613)) {
                    Network.getInstance().sendUseItem(Character.getItem(613));
                }
            }
            if (Character.getLocalPlayer().gender == 0) {
                if (!Character.hasItem(614)) {
                    Network.getInstance().sendBuy(32, 17, 1);
                    AutoAction.waitFor(500L);
                }
                if (Character.hasItem(614)) {
                    Network.getInstance().sendUseItem(Character.getItem(614));
                }
            }
        }
        if (Character.getLocalPlayer().equipment[10] == null && Character.getLocalPlayer().level >= 70) {
            if (!Character.hasItem(604) && (!Character.hasItem(586) || !Character.hasItem(583))) {
                Network.getInstance().sendCall("pet");
                AutoAction.waitFor(500L);
            }
            if (Character.hasItem(604)) {
                Network.getInstance().sendUseItem(Character.getItem(604));
                AutoAction.waitFor(500L);
                Network.getInstance().sendAction(0, 2, 0);
                AutoAction.waitFor(500L);
            }
            if (Character.hasItem(586)) {
                Network.getInstance().sendUseItem(Character.getItem(586));
                AutoAction.waitFor(500L);
            }
            if (Character.hasItem(583)) {
                Network.getInstance().sendUseItem(Character.getItem(583));
                AutoAction.waitFor(500L);
            }
        }
        if (Character.getLocalPlayer().equipment[13] == null && Character.getLocalPlayer().level >= 50) {
            if (!Character.hasItem(427)) {
                Network.getInstance().sendCall("ntgt5");
                AutoAction.waitFor(500L);
            }
            if (Character.hasItem(427)) {
                Network.getInstance().sendUseItem(Character.getItem(427));
            }
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        cooldown = 0L;
        buyEnabled = false;
    }
}
