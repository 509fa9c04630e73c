package game.core;

public final class BuffTask implements Runnable {

    BuffTask() {
    }

    @Override
    public final void run() {
        try {
            final Player player = Player.current();
            for (int i = 0; i < player.inventory.length; i++) {
                final Item item = player.inventory[i];
                // Sends one use request per usable slot. Any exception skips the remaining slots
                // and is only printed.
                if (Combat.isUsable(item)) {
                    NetSender.instance().useItem(item.itemId, 1);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
