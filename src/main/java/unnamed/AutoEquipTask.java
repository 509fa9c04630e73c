package unnamed;

public final class AutoEquipTask extends GameTask {

    static {
	Static.regClass(54);
	cinitclone();
    }
    
    private boolean done;
    private String targetName;
    public static boolean finished;
    public static short itemId;
    public static String[] itemNames;

    public AutoEquipTask(int map, int zone, String targetName) {
        init();
        targetMapId = map;
        targetZoneId = zone;
        done = false;
        this.targetName = targetName;
    }

    @Override
    public void tick() {
        // Recovery does not return, so the rest of tick still runs after it.
        if (needsRecovery() && Player.autoRecover) {
            recover(true);
        }
        if (targetMapId != GameStatus.mapId || targetZoneId != GameStatus.zoneId) {
            // Off the target map or zone, stop with a message when no unlocked item is found
            // either equipped or in the bag.
            if (countEquipped() + countBag() < 1) {
                Constants.stopTask();
                Constants.showMessage(targetName,
                        "Không có vật phẩm!");
                return;
            } else {
                goToMap(targetMapId, targetZoneId, -1, -1);
                return;
            }
        } else if (!done) {
            finished = false;
            // Repeat until walkToPlayer sets finished or no unlocked item remains.
            do {
                if (countEquipped() <= 0 && countBag() > 0) {
                    useItems();
                }
                pause(1000L);
                walkToPlayer(targetName);
                pause(1000L);
                if (countEquipped() <= 0) {
                    if (countBag() <= 0) {
                        break;
                    } else {
                        useItems();
                    }
                }
            } while (!finished);
        }
        done = true;
        Constants.stopTask();
    }

    @Override
    public String toString() {
        return "AUTO GIA ĐỒ";
    }
    
    public static void cinitclone() {
	itemNames = new String[]{"holder01", "holder001", "holder0001"};
    }

    public static int countBag() {
        Item[] items = Player.getInstance().bagItems;
        int count = 0;
        for (int i = 0; i < items.length; i++) {
            // Locked items are not counted. Stackable ones count by quantity.
            if (items[i] != null && items[i].template.id == itemId
                && !items[i].locked) {
                if (items[i].template.stackable) {
                    count += items[i].quantity;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    public static void useSpecialItems() {
        for (int i = 0; i < Player.getInstance().equippedItems.length; i++) {
            Item item = Player.getInstance().equippedItems[i];
            if (item == null) {
                continue;
            }
            // Unlocked equipped items with ids 454, 455, 456 or 545 are removed.
            if (item.template.id == 454 || item.template.id == 455
                    || item.template.id == 456 || item.template.id == 545) {
                if (!item.locked) {
                    GameWorld.getInstance().openTab(4);
                    ServerConnection.getInstance().removeItem(item.index);
                }
            }
        }
    }

    public static void useItems() {
        GameWorld.getInstance().openTab(4);
        for (int i = 0; i < Player.getInstance().bagItems.length; i++) {
            Item item = Player.getInstance().bagItems[i];
            if (item == null) {
                continue;
            }
            if (item.template.id == itemId) {
                if (!item.locked) {
                    ServerConnection.getInstance().useBagItem(item.index);
                }
            }
        }
    }

    public static void useEquipped() {
        System.out.println("A");
        Item[] items = Player.getInstance().equippedItems;
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            if (item == null) {
                continue;
            }
            if (item.template.id == itemId && !item.locked) {
                ServerConnection.getInstance().tradeItem(item.index);
            }
        }
    }

    public static int countEquipped() {
        Item[] items = Player.getInstance().equippedItems;
        int count = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                continue;
            }
            if (items[i].template.id == itemId && !items[i].locked) {
                if (items[i].template.stackable) {
                    count += items[i].quantity;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    public static void walkToPlayer(String name) {
        Player self = Player.getInstance();
        for (int i = 0; i < GameWorld.players.size(); i++) {
            Player other = (Player) GameWorld.players.elementAt(i);
            // Only within 50 units does it trade and return. Otherwise it sleeps 1 second and
            // returns, so the caller walks again; finished becomes true only when no player has
            // the name.
            if (other.name.equals(name)) {
                Player.moveTo(other.x, other.y);
                if (MathUtil.distance(self.x, self.y, other.x, other.y) < 50) {
                    useEquipped();
                    return;
                } else {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        finished = true;
    }
    
    public static void clears() {
	finished = false;
	itemId = 0;
	itemNames = null;
    }
}
