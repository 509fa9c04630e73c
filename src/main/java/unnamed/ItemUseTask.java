/*
 * Sends two type-14 actions, then uses items 796 and 847 if held, pausing 500 ms between steps.
 */
package unnamed;

public final class ItemUseTask implements Runnable {
    
    private final int primary;
    private final int secondary;
    private final int tertiary;
    
    ItemUseTask(final int primary, final int secondary, final int tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
    
    @Override
    public final void run() {
        PacketSender.getInstance().sendAction(14, 58, 1);
        GameTask.delay(500L);
        PacketSender.getInstance().sendAction(14, 41, 1);
        GameTask.delay(500L);
        // Each item is fetched only after hasItem confirms it, so getItem is never asked for an
        // absent id.
        if (Player.hasItem(796)) {
            PacketSender.getInstance().sendUseItem(Player.getItem(796));
        }
        GameTask.delay(500L);
        if (Player.hasItem(847)) {
            PacketSender.getInstance().sendUseItem(Player.getItem(847));
        }
    }
}
