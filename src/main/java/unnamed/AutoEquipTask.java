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

    public AutoEquipTask(int rId, int ordinal, String targetName) {
        init();
        targetMapId = rId;
        targetZoneId = ordinal;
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
        Item[] d = Player.getInstance().bagItems;
        int count = 0;
        for (int i = 0; i < d.length; i++) {
            // Locked items are not counted. Stackable ones count by quantity.
            if (d[i] != null && d[i].template.id == itemId
                && !d[i].locked) {
                if (d[i].template.stackable) {
                    count += d[i].quantity;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    public static void useSpecialItems() {
        boolean t;
        for (int i = 0; i < Player.getInstance().equippedItems.length; i++) {
            Item e = Player.getInstance().equippedItems[i];
            if (e == null) {
                continue;
            }
            // Unlocked equipped items with ids 454, 455, 456 or 545 are removed.
            t = e.template.id == 454 | e.template.id == 455;
            if (t || e.template.id == 456 || e.template.id == 545) {
                if (!e.locked) {
                    GameWorld.getInstance().openTab(4);
                    ServerConnection.getInstance().removeItem(e.index);
                }
            }
        }
    }

    public static void useItems() {
        GameWorld.getInstance().openTab(4);
        for (int i = 0; i < Player.getInstance().bagItems.length; i++) {
            Item d = Player.getInstance().bagItems[i];
            if (d == null) {
                continue;
            }
            if (d.template.id == itemId) {
                if (!d.locked) {
                    ServerConnection.getInstance().useBagItem(d.index);
                }
            }
        }
    }

    public static void useEquipped() {
        System.out.println("A");
        Item[] src = Player.getInstance().equippedItems;
        for (int i = 0; i < src.length; i++) {
            Item d = null;
            if ((d = src[i]) == null) {
                continue;
            }
            if (d.template.id == itemId && !d.locked) {
                ServerConnection.getInstance().tradeItem(d.index);
            }
        }
    }

    public static int countEquipped() {
        Item[] d = Player.getInstance().equippedItems;
        int count = 0;
        for (int i = 0; i < d.length; i++) {
            if (d[i] == null) {
                continue;
            }
            if (d[i].template.id == itemId && !d[i].locked) {
                if (d[i].template.stackable) {
                    count += d[i].quantity;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    public static void walkToPlayer(String name) {
        Player p1 = Player.getInstance();
        for (int i = 0; i < GameWorld.players.size(); i++) {
            Player p2 = (Player) GameWorld.players.elementAt(i);
            // Only within 50 units does it trade and return. Otherwise it sleeps 1 second and
            // returns, so the caller walks again; finished becomes true only when no player has
            // the name.
            if (p2.name.equals(name)) {
                Player.moveTo(p2.x, p2.y);
                if (MathUtil.distance(p1.x, p1.y, p2.x, p2.y) < 50) {
                    useEquipped();
                    return;
                } else {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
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
