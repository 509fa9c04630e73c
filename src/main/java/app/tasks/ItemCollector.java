/*
 * Scans the player's inventory and sends a drop of one unit for each slot that Battle.shouldDrop
 * accepts.
 */
package app.tasks;

public final class ItemCollector implements Runnable {
    ItemCollector() {
    }

    public final void run() {
        try {
            Player player = Player.instance();

            for (int i = 0; i < player.items.length; ++i) {
                ItemSlot item;
                if (Battle.shouldDrop(item = player.items[i])) {
                    NetworkSender.instance().dropItem(item.index, 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
