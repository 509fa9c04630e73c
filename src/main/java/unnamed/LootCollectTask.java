/*
 * Sends one pickup request for each item in the player's array that LevelManager.isPickable
 * accepts; any exception is printed and ends the scan.
 */
package unnamed;

public final class LootCollectTask implements Runnable {
	
    LootCollectTask() {
    }
    
    public final void run() {
        try {
            final Player self = Player.getSelf();
            Item item;
            for (int i = 0; i < self.items.length; ++i) {
                if (LevelManager.isPickable((item = self.items[i]))) {
                    PacketSender.getInstance().sendPickup(item.id, 1);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
