/*
 * Sends two fixed commands, then uses items 796 and 847 if the character holds them. A 500 ms
 * sleep separates each step, so the requests go out one at a time in this order.
 */
package app.game;

public final class DailyRoutineTask
implements Runnable {
    private final int firstValue;
    private final int secondValue;
    private final int thirdValue;

    DailyRoutineTask(int firstValue, int secondValue, int thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void run() {
        Network.instance().sendCommand(14, 58, 1);
        AutoAction.sleep(500L);
        Network.instance().sendCommand(14, 41, 1);
        AutoAction.sleep(500L);
        // Each item is checked first, so a missing item skips its use request and the sequence
        // continues.
        if (Character.hasItem(796)) {
            Network.instance().sendUseObject(Character.item(796));
        }
        AutoAction.sleep(500L);
        if (Character.hasItem(847)) {
            Network.instance().sendUseObject(Character.item(847));
        }
    }
}
