/*
 * Runs once over every slot in the player's items, sending each item that passes
 * LevelManager.matchesFilter with count 1; any exception is printed and ends the pass.
 */
package app.automation;

public final class ItemPicker implements Runnable {	
	ItemPicker() {        
    }

	public final void run() {   
        try {
            Player p = Player.getSelf();   
            for (int i=0; i<p.items.length; i++) {                
                Item item = p.items[i];
                if (LevelManager.matchesFilter(item)) {			    
                    PacketSender.getInstance().sendItem (item.index, 1);
                }
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }
}
