/*
 * Walks the player's inventory and sends a sweep with quantity 1 for each item that
 * BotUtil.shouldSweep approves. Any exception is printed and ends the loop early.
 */
package game;

public final class SweepTask implements Runnable {

    SweepTask() {
    }

    public final void run() {
        try {
            Player player = Player.getInstance();
            for (int i = 0; i < player.inventory.length; i++) {
                Item item = player.inventory[i];
                if (BotUtil.shouldSweep(item)) {
                    NetworkSender.getInstance().sendSweep(item.id, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
