/*
 * Sends action 14 with codes 58 and then 41, half a second apart. After further 500 ms pauses, it
 * uses items 796 and 847, each one only if the player holds it.
 */
package game;

public final class ScheduledActionsTask implements Runnable {

    private final int firstValue;
    private final int secondValue;
    private final int thirdValue;

    ScheduledActionsTask(int firstValue, int secondValue, int thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void run() {
        NetworkSender.getInstance().sendAction(14, 58, 1);
        BaseTask.sleep(500);
        NetworkSender.getInstance().sendAction(14, 41, 1);
        BaseTask.sleep(500);
        if (Player.hasItem(796)) {
            NetworkSender.getInstance().sendUse(Player.getItem(796));
        }
        BaseTask.sleep(500);
        if (Player.hasItem(847)) {
            NetworkSender.getInstance().sendUse(Player.getItem(847));
        }
    }
}
