/*
 * Buys two items, then uses items 796 and 847 if the inventory holds them.
 */
package app.tasks;

public final class UseItemsTask implements Runnable {
    private final int type;
    private final int id;
    private final int amount;

    UseItemsTask(int type, int id, int amount) {
        this.type = type;
        this.id = id;
        this.amount = amount;
    }

    @Override
    public final void run() {
        NetworkSender.instance().buyItem(14, 58, 1);
        // The 500 ms pauses space out the requests, so a purchase can arrive before the hasItem
        // checks look for items.
        BaseTask.pause(500L);
        NetworkSender.instance().buyItem(14, 41, 1);
        BaseTask.pause(500L);
        if (Player.hasItem(796)) {
            NetworkSender.instance().useItem(Player.findItem(796));
        }

        BaseTask.pause(500L);
        if (Player.hasItem(847)) {
            NetworkSender.instance().useItem(Player.findItem(847));
        }
    }
}
