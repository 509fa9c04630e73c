/*
 * Travels to a target map state and level, then repeatedly equips matching bag items, walks toward
 * a named player and uses worn items once within 50 units. It stops when that player is no longer
 * in World.players or when no matching items remain. The static itemId filters every count and use
 * method, so it must be set before the task runs. The static finished flag is shared between
 * update and travelTo, which sets it to end the loop.
 */
package game.core;

public final class AutoItemTask extends Action {
    private boolean done;
    private String target;

    public static boolean finished;
    public static short itemId;
    public static String[] itemNames;

    static {
        Static.regClass(54);
        cinitclone();
    }

    /**
     * reset() runs first so the inherited action state is cleared before the target state, level
     * and player name are stored.
     */
    public AutoItemTask(int state, int level, String target) {
        reset();
        targetState = state;
        targetLevel = level;
        done = false;
        this.target = target;
    }

    @Override
    public final void update() {
        if (isStopped() && Player.ready) {
            setStopped(true);
        }
        // While still on the wrong map or level, the task aborts with an announcement to the
        // target when neither worn nor bag holds a matching item; otherwise it keeps travelling.
        if (targetState != GameState.state || targetLevel != GameState.subState) {
            if (countWornItems() + countBagItems() < 1) {
                Combat.finish();
                Combat.announce(target, "Không có vật phẩm!");
                return;
            }
            travelTo(targetState, targetLevel, -1, -1);
        } else if (done) {
            Combat.finish();
        } else {
            finished = false;
            // The loop blocks inside a single update call, pausing about 2 s per pass, until
            // travelTo marks the player as missing or both item counts reach zero.
            do {
                if (countWornItems() <= 0 && countBagItems() > 0) {
                    useBagItems();
                }
                pause(1000L);
                travelTo(target);
                pause(1000L);
                // Bag items are equipped again only after the worn copies are used up; with
                // nothing worn and nothing in the bag the loop ends early.
                if (countWornItems() <= 0) {
                    if (countBagItems() <= 0) {
                        break;
                    }
                    useBagItems();
                }
            } while (!finished);
            done = true;
            Combat.finish();
        }
    }

    @Override
    public final String toString() {
        return "AUTO GIA ĐỒ";
    }

    public static void cinitclone() {
        itemNames = new String[]{"giudo01", "giudo001", "giudo0001"};
    }

    /**
     * Stackable items add their stack count and other items add one each. For example, two
     * unlocked stacks of 5 plus one unlocked non-stackable copy give 11. Locked items are ignored.
     */
    public static int countBagItems() {
        Item[] bag = Player.current().bag;
        int count = 0;

        for (int i = 0; i < bag.length; ++i) {
            if (bag[i] != null) {
                if (bag[i].info.id == itemId && !bag[i].locked) {
                    if (bag[i].info.stackable) {
                        count += bag[i].count;
                    } else {
                        ++count;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Sends an unequip for each unlocked worn item with id 454, 455, 456 or 545, opening UI panel
     * 4 before each send.
     */
    public static void useSpecialItems() {
        for (int i = 0; i < Player.current().worn.length; ++i) {
            Item item = Player.current().worn[i];
            if (item != null) {
                if (item.info.id == 454 || item.info.id == 455 || item.info.id == 456 || item.info.id == 545) {
                    if (!item.locked) {
                        World.ui().open(4);
                        NetSender.instance().sendUnequip(item.slot);
                    }
                }
            }
        }
    }

    /**
     * Panel 4 is opened once, then every unlocked bag item matching itemId is equipped via its
     * slot.
     */
    public static void useBagItems() {
        World.ui().open(4);

        for (int i = 0; i < Player.current().bag.length; ++i) {
            Item item = Player.current().bag[i];
            if (item != null) {
                if (item.info.id == itemId && !item.locked) {
                    NetSender.instance().sendUseBag(item.slot);
                }
            }
        }
    }

    public static void useWornItems() {
        System.out.println("A");
        Item[] worn = Player.current().worn;

        for (int i = 0; i < worn.length; ++i) {
            Item item;
            if ((item = worn[i]) != null && item.info.id == itemId && !item.locked) {
                NetSender.instance().sendEquip(item.slot);
            }
        }
    }

    /**
     * Counts in the same way as countBagItems but over the worn array.
     */
    public static int countWornItems() {
        Item[] worn = Player.current().worn;
        int count = 0;

        for (int i = 0; i < worn.length; ++i) {
            if (worn[i] != null) {
                if (worn[i].info.id == itemId && !worn[i].locked) {
                    if (worn[i].info.stackable) {
                        count += worn[i].count;
                    } else {
                        ++count;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Only the first player whose name matches is handled. The distance test uses self's position
     * as it stands right after the walk request, so worn items are used only when the player is
     * already within 50 units; otherwise the call sleeps 1 s and returns.
     */
    public static void travelTo(String name) {
        Player self = Player.current();

        for (int i = 0; i < World.players.size(); ++i) {
            Player p;
            if ((p = (Player) World.players.elementAt(i)).name.equals(name)) {
                Player.walkTo(p.x, p.y);
                if (MathUtil.distance(self.x, self.y, p.x, p.y) < 50) {
                    useWornItems();
                    return;
                }

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        // Reached only when no player with the name exists; this ends the hand-over loop in
        // update.
        finished = true;
    }

    public static void clears() {
        finished = false;
        itemId = 0;
        itemNames = null;
    }
}
