/*
 * Moves the hero to a target map and, once there, repeatedly walks to a named player and drops
 * each unlocked stash item whose id matches the static itemId. When the stash runs empty, it
 * refills it by using matching bag items. The loop in execute ends when bag and stash counts both
 * reach zero, when no player has the receiver's name, or when stopped is set. The static fields
 * itemId, stopped and mapNames are shared by every instance and reset by clears.
 */
package app.tasks;

public final class AutoFarmTask extends BaseTask {
    private boolean done;
    private String receiverName;
    public static boolean stopped;
    public static short itemId;
    public static String[] mapNames;

    static {
        Static.regClass(54);
        cinitclone();
    }

    /**
     * target and targetParam are compared with GameState.current and GameState.currentMap; done
     * starts false so the drop loop runs once on arrival.
     */
    public AutoFarmTask(int target, int targetParam, String receiverName) {
        super.reset();
        this.target = target;
        this.targetParam = targetParam;
        this.done = false;
        this.receiverName = receiverName;
    }

    @Override
    public final void execute() {
        // Stopping is only requested while Player.autoFarmOn is set, and the rest of execute still
        // runs on this call.
        if (shouldStop() && Player.autoFarmOn) {
            setStopped(true);
        }

        if (target != GameState.current || targetParam != GameState.currentMap) {
            // Travel only happens while at least one matching item is held in stash plus bag;
            // otherwise the battle is finished and the receiver gets a no-items message.
            if (countItemsInSlots() + countItems() >= 1 && (target != GameState.current || targetParam != GameState.currentMap)) {
                moveTo(target, targetParam, -1, -1);
            } else {
                Battle.finish();
                Battle.report(this.receiverName, "Không có vật phẩm!");
            }
        } else {
            if (!done) {
                // stopped is cleared first because walkToReceiver sets it when the receiver is
                // missing, and a stale true would end the loop after one pass.
                stopped = false;
                while (true) {
                    // With an empty stash but matching bag items, bag items are used first so
                    // there is something to drop; the one-second waits separate each request.
                    if (countItemsInSlots() <= 0 && countItems() > 0) {
                        useItemsById();
                    }
                    waitMs(1000L);
                    walkToReceiver(this.receiverName);
                    waitMs(1000L);
                    // Exit only when both counts are zero, otherwise refill from the bag and
                    // continue; e.g. stash 0 and bag 3 calls useItemsById and loops again, stash 0
                    // and bag 0 breaks.
                    if (countItemsInSlots() <= 0) {
                        if (countItems() <= 0) {
                            break;
                        }
                        useItemsById();
                    }
                    if (stopped) {
                        break;
                    }
                }
            }
            // done is set even when the loop was skipped, so later calls on this map only finish
            // the battle.
            done = true;
            Battle.finish();
        }
    }

    @Override
    public final String toString() {
        return "AUTO GIA ĐỒ";
    }

    public static void cinitclone() {
        mapNames = new String[]{"giudo01", "giudo001", "giudo0001"};
    }

    /**
     * Counts a stackable slot by its count and any other matching slot as one; e.g. a stack of 5
     * plus two single items gives 7.
     */
    public static int countItems() {
        int sum = 0;
        ItemSlot[] bag = Player.current().bag;
        for(int i = 0; i < bag.length; ++i) {
            if (bag[i] != null && bag[i].item.id == itemId && !bag[i].locked) {
                if (bag[i].item.stackable) {
                    sum += bag[i].count;
                } else {
                    sum++;
                }
            }
        }
        return sum;
    }

    /**
     * Uses each unlocked stash slot holding one of four fixed item ids, switching the UI to tab 4
     * before each request.
     */
    public static void useSkillBooks() {
        for(int i = 0; i < Player.current().stash.length; ++i) {
            ItemSlot slot = Player.current().stash[i];
            if (slot != null && (slot.item.id == 454 | slot.item.id == 455 || slot.item.id == 456 || slot.item.id == 545) && !slot.locked) {
                GameManager.ui().setTab(4);
                NetworkSender.get().sendUseBook(slot.slot);
            }
        }
    }

    /**
     * Sends one use request per unlocked bag slot matching itemId, after switching the UI to tab
     * 4.
     */
    public static void useItemsById() {
        GameManager.ui().setTab(4);
        for(int i = 0; i < Player.current().bag.length; ++i) {
            ItemSlot slot = Player.current().bag[i];
            if (slot != null && slot.item.id == itemId && !slot.locked) {
                NetworkSender.get().sendUseItem(slot.slot);
            }
        }
    }

    public static void dropItems() {
        System.out.println(new StringBuffer().append("A").append(new char[] {}).toString());
        ItemSlot[] stash = Player.current().stash;
        for(int i = 0; i < stash.length; ++i) {
            ItemSlot slot = stash[i];
            if (slot != null && slot.item.id == itemId && !slot.locked) {
                NetworkSender.get().sendDrop(slot.slot);
            }
        }
    }

    /**
     * Same counting rule as countItems but over the stash, the slots that dropItems empties.
     */
    public static int countItemsInSlots() {
        int sum = 0;
        ItemSlot[] stash = Player.current().stash;
        for(int i = 0; i < stash.length; ++i) {
            if (stash[i] != null && stash[i].item.id == itemId && !stash[i].locked) {
                if (stash[i].item.stackable) {
                    sum += stash[i].count;
                } else {
                    sum++;
                }
            }
        }
        return sum;
    }

    /**
     * Only the first player with that exact name is used; the hero walks toward them and drops
     * items only when within distance 50, otherwise sleeps a second so the caller's loop retries.
     * If no player matches, stopped is set, which ends the loop in execute.
     */
    public static void walkToReceiver(String receiverName) {
        Player hero = Player.current();
        for(int i = 0; i < GameManager.players.size(); ++i) {
            Player other = (Player) GameManager.players.elementAt(i);
            if (other.playerName.equals(receiverName)) {
                Player.walkTo(other.posX, other.posY);
                if (MathUtil.distance(hero.posX, hero.posY, other.posX, other.posY) < 50) {
                    dropItems();
                    return;
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
        stopped = true;
    }

    /**
     * mapNames stays null after this until cinitclone runs again.
     */
    public static void clears() {
        stopped = false;
        itemId = 0;
        mapNames = null;
    }
}
