package app.game;

public final class AutoItemTask extends AutoAction {
    private boolean done;
    private String targetName;
    public static boolean searchDone;
    public static short itemId;
    public static String[] itemNames;

    static {
        Static.regClass(54);
        cinitclone();
    }

    public AutoItemTask(int targetState, int targetSub, String targetName) {
        super.reset();
        this.targetState = targetState;
        this.targetSub = targetSub;
        this.done = false;
        this.targetName = targetName;
    }

    @Override
    public final void runTick() {
        if (AutoAction.isPlayerDead()) {
            if (Character.stopRequested) {
                AutoAction.stop(true);
            }
        }
        if (this.targetState == KeyState.current && this.targetSub == KeyState.currentSub) {
            if (!this.done) {
                searchDone = false;
                do {
                    if (countEquippedItems() <= 0 && countInventoryItems() > 0) {
                        useAllItems();
                    }
                    AutoAction.waitFor(1000L);
                    goToPlayer(targetName);
                    AutoAction.waitFor(1000L);
                    if (countEquippedItems() <= 0) {
                        if (countInventoryItems() <= 0) {
                            break;
                        }
                        useAllItems();
                    }
                } while (!searchDone);
            }
            this.done = true;
            GameConfig.finish();
        } else {
            if (countEquippedItems() + countInventoryItems() >= 1 && (targetState != KeyState.current || targetSub != KeyState.currentSub)) {
                goTo(this.targetState, this.targetSub, -1, -1);
            } else {
                GameConfig.finish();
                GameConfig.report(this.targetName, "Không có vật phẩm!");
            }
        }
    }

    @Override
    public final String toString() {
        return "AUTO GIA ĐỒ";
    }

    public static void cinitclone() {
        itemNames = new String[]{"giudo01", "giudo001", "giudo0001"};
    }

    public static int countInventoryItems() {
        Item[] bagItems = Character.getLocalPlayer().bag;
        int count = 0;
        for (int i = 0; i < bagItems.length; i++) {
            if (bagItems[i] != null && bagItems[i].def.id == itemId && !bagItems[i].locked) {
                if (bagItems[i].def.stackable) {
                    count += bagItems[i].count;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    public static void useSpecialItems() {
        for (int i = 0; i < Character.getLocalPlayer().equipped.length; i++) {
            Item item = Character.getLocalPlayer().equipped[i];
            if (item != null && (item.def.id == 454 || item.def.id == 455 || item.def.id == 456
                    || item.def.id == 545) && !item.locked) {
                Scene.getUi().setMode(4);
                Network.getInstance().sendUnequip(item.slot);
            }
        }
    }

    public static void useAllItems() {
        Scene.getUi().setMode(4);
        for (int i = 0; i < Character.getLocalPlayer().bag.length; i++) {
            Item item = Character.getLocalPlayer().bag[i];
            if (item != null && item.def.id == itemId && !item.locked) {
                Network.getInstance().sendUseSlot(item.slot);
            }
        }
    }

    public static void handOverItems() {
        System.out.println("A");
        Item[] equippedItems = Character.getLocalPlayer().equipped;
        for (int i = 0; i < equippedItems.length; i++) {
            Item item;
            if ((item = equippedItems[i]) != null && item.def.id == itemId && !item.locked) {
                Network.getInstance().sendRelease(item.slot);
            }
        }
    }

    public static int countEquippedItems() {
        Item[] equippedItems = Character.getLocalPlayer().equipped;
        int count = 0;
        for (int i = 0; i < equippedItems.length; i++) {
            if (equippedItems[i] != null && equippedItems[i].def.id == itemId && !equippedItems[i].locked) {
                if (equippedItems[i].def.stackable) {
                    count += equippedItems[i].count;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    public static void goToPlayer(String name) {
        Character player = Character.getLocalPlayer();
        for (int i = 0; i < Scene.players.size(); i++) {
            Character other;
            if ((other = (Character) Scene.players.elementAt(i)).name.equals(name)) {
                Character.teleportTo(other.x, other.y);
                if (MathUtil.distance(player.x, player.y, other.x, other.y) < 50) {
                    handOverItems();
                    return;
                } else {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
            }
        }
        searchDone = true;
    }

    public static void clears() {
        searchDone = false;
        itemId = 0;
        itemNames = null;
    }
}
