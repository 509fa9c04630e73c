/*
 * Sends a use request for one unit of each item in the current character's slots that
 * GameConfig.isPickable accepts, going slot by slot. Any exception prints its trace and ends the
 * sweep, so later slots are skipped.
 */
package app.game;

public final class ItemSweepTask
implements Runnable {
    ItemSweepTask() {
    }

    @Override
    public final void run() {
        try {
            Character character = Character.current();
            int i = 0;
            while (i < character.items.length) {
                Item item = character.items[i];
                if (GameConfig.isPickable(item)) {
                    Network.instance().sendUseItem(item.typeId, 1);
                }
                ++i;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
