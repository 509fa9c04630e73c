package unnamed;

public final class ShopHelper {

    static {
	Static.regClass(53);
	cinitclone();
    }
    
    public static long lastBuyTime;

    public static boolean buyRunning;

    public ShopHelper() {
    }

    /**
     * Each block checks an empty equip slot and a level floor: slot 11 from 60, slot 10 from 70,
     * slot 13 from 50. It buys once, waits 500 ms, then uses the item if it is now held.
     */
    public static void buyItems() {
        boolean isNeedBuyNgoc = (Player.getInstance().equipSlots[11] == null) && Player.getInstance().level >= 60; // Check ngoc boi
        if(isNeedBuyNgoc){
        	// classType 1 gets item 613 and classType 0 gets item 614. Other classes buy nothing
        	// here.
        	if(Player.getInstance().classType == 1){
        		if(!Player.hasItem(613)){
        			ServerConnection.getInstance().buyItem(32, 16, 1);
        			GameTask.pause(500L);
        		}
        		if(Player.hasItem(613)){
        			ServerConnection.getInstance().useItem(Player.findItem(613));
        		}
        	}  
        	if(Player.getInstance().classType == 0){
        		if(!Player.hasItem(614)){
        			ServerConnection.getInstance().buyItem(32, 17, 1);
        			GameTask.pause(500L);
        		}
        		if(Player.hasItem(614)){
        			ServerConnection.getInstance().useItem(Player.findItem(614));
        		}
        	}
        } 
        boolean isNeedBuyNgocDinh = (Player.getInstance().equipSlots[10] == null) && Player.getInstance().level >= 70;
        if(isNeedBuyNgocDinh){
        	if(!Player.hasItem(604)){
        		// "pet" is sent only when 604 is absent and 586 or 583 is missing.
        		if(!Player.hasItem(586) || !Player.hasItem(583)){
        			ServerConnection.getInstance().sendText("pet");
        			GameTask.pause(500L);
        		} 
        	} 
        	if(Player.hasItem(604)){
    			ServerConnection.getInstance().useItem(Player.findItem(604));
    			GameTask.pause(500L);
    			ServerConnection.getInstance().sendItemAction(0, 2, 0);
    			GameTask.pause(500L);
    		} 
        	if(Player.hasItem(586)){
        		ServerConnection.getInstance().useItem(Player.findItem(586));
        		GameTask.pause(500L);
    		}
        	if(Player.hasItem(583)){
        		ServerConnection.getInstance().useItem(Player.findItem(583));
        		GameTask.pause(500L);
    		} 
        }
        boolean isNeedBuyNgocTt = (Player.getInstance().equipSlots[13] == null) && Player.getInstance().level >= 50;
        if(isNeedBuyNgocTt){
        	if(!Player.hasItem(427)){
        		ServerConnection.getInstance().sendText("ntgt5");
        		GameTask.pause(500L);
        	}
        	if(Player.hasItem(427)){
        		ServerConnection.getInstance().useItem(Player.findItem(427));
        	}
        }
    }
	
	public static void cinitclone() {
	}

	public static void clears() {
		lastBuyTime = 0;
		buyRunning = false;
	}	
}
