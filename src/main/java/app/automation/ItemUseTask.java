/*
 * Sends two actions with code 14, then uses items 796 and 847, each only if Player.hasItem reports
 * it held, with 500 ms sleeps between steps.
 */
package app.automation;

public final class ItemUseTask implements Runnable { 
	private final int itemIdA, itemIdB, itemIdC;

	ItemUseTask(int itemIdA, int itemIdB, int itemIdC) {
		this.itemIdA = itemIdA;
		this.itemIdB = itemIdB;
		this.itemIdC = itemIdC;
	}

	@Override
	public final void run() { 
		PacketSender.getInstance().sendAction (14, 58, 1);
		BaseAction.sleep (500L);
		PacketSender.getInstance().sendAction (14, 41, 1);
		BaseAction.sleep (500L);
		if (Player.hasItem (796)) {PacketSender.getInstance().useItem (Player.getItem (796));}
		BaseAction.sleep (500L);
		if (Player.hasItem (847)) {PacketSender.getInstance().useItem (Player.getItem (847));}
	}
}
