package game.core;

public final class SequenceTask implements Runnable {

    private final int firstArg;
    private final int secondArg;
    private final int thirdArg;

    SequenceTask(final int firstArg, final int secondArg, final int thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        // Two actions run first, each followed by 500 ms. Each item is then equipped only if the
        // player holds it.
        NetSender.instance().sendAction(0x0e, 0x3a, 0x01);
        Action.sleep(500L);
        NetSender.instance().sendAction(0x0e, 0x29, 0x01);
        Action.sleep(500L);
        if (Player.hasItem(0x031c)) {
            NetSender.instance().sendEquip(Player.findItem(0x031c));
        }
        Action.sleep(500L);
        if (Player.hasItem(0x034f)) {
            NetSender.instance().sendEquip(Player.findItem(0x034f));
        }
    }
}
