/*
 * Lets one thread block until another signals an event or a timeout passes. Each wait method sets
 * its own volatile flag, waits on one shared lock object and clears the flag on waking; the
 * matching release calls notifyAll only while that flag is set. Several waits return whether the
 * wake came before the timeout, waitSkillChange checks a skill counter instead, and waitDialog
 * also consumes a cancel flag. A second group polls every 2 s until each configured member name
 * appears among the entries, in some cases also within 100 of the player. cinitclone creates the
 * lock; clears nulls it.
 */
package app.game;

// Timed wait/notify pairs on one shared monitor; each flag marks a waiter that its release method may wake.
public final class WaitGates {
    /**
     * Each flag is set by its wait method inside the lock and cleared by its release or when the
     * wait ends, so a release only notifies while a waiter has announced itself.
     */
    private static volatile boolean waitingA;
    /**
     * Not used by waitGateA or releaseGateA, which rely on waitingA; it is only reset.
     */
    public static boolean flagGateA;
    public static volatile boolean flagDialogWait;
    private static volatile boolean flagGateC;
    private static volatile boolean flagGateD;
    private static volatile boolean flagGateE;
    private static volatile boolean flagGateG;
    private static volatile boolean flagGateH;
    private static volatile boolean flagGateI;
    private static volatile boolean flagGateJ;
    private static volatile boolean flagGateF;
    private static volatile boolean flagSkillWait;
    private static volatile boolean flagGateK;
    private static volatile boolean flagGateL;
    private static volatile boolean flagDialog;
    private static volatile boolean flagGateM;
    private static volatile boolean flagDv;
    /**
     * Shared by every gate, so a release on one gate wakes all threads waiting on any gate, and
     * each of them returns as if released.
     */
    private static Object lock;
    /**
     * Taken before the wait so waitSkillChange can compare the counter afterwards.
     */
    private static int skillUseCountSnapshot;

    public static void cinitclone() {
        waitingA = false;
        flagGateA = false;
        flagDialogWait = false;
        flagGateC = false;
        flagGateD = false;
        flagGateF = false;
        flagGateG = false;
        flagGateH = false;
        flagGateI = false;
        flagGateE = false;
        flagGateJ = false;
        flagSkillWait = false;
        flagGateK = false;
        flagGateL = false;
        flagDialog = false;
        flagGateM = false;
        flagDv = false;
        lock = new Object();
    }

    /**
     * Returns after 2 s at most whether or not it was released. An interrupt ends the wait the
     * same way, and the thread keeps its interrupt status.
     */
    public static void waitGateA() {

        try {
            synchronized (lock) {
                waitingA = true;
                lock.wait(2000L);
                waitingA = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateA() {
        // The flag is read outside the lock, so a release that runs before the waiter has set its
        // flag finds it false and is lost; the waiter then sits out its full timeout.
        if (waitingA) {
            synchronized (lock) {
                lock.notifyAll();
                waitingA = false;
            }
        }

    }

    // Returns true when released before the timeout.
    public static boolean waitGateB() {
        long start = System.currentTimeMillis();

        try {
            synchronized (lock) {
                flagDialogWait = true;
                lock.wait(500L);
                flagDialogWait = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            // An interrupt reports failure even if it came early.
            return false;
        }

        // Elapsed time decides the result: a notify at 200 ms gives true, a timeout at 500 ms
        // gives false. An early wake with no release also reads as true.
        return System.currentTimeMillis() - start < 500L;
    }

    public static void releaseGateB() {
        if (flagDialogWait) {
            synchronized (lock) {
                lock.notifyAll();
                flagDialogWait = false;
            }
        }

    }

    public static void waitGateC() {

        try {
            synchronized (lock) {
                flagGateC = true;
                lock.wait(2000L);
                flagGateC = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateC() {
        if (flagGateC) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateC = false;
            }
        }

    }

    public static void waitGateD() {

        try {
            synchronized (lock) {
                flagGateD = true;
                lock.wait(2000L);
                flagGateD = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateD() {
        if (flagGateD) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateD = false;
            }
        }

    }

    public static void waitGateE() {

        try {
            synchronized (lock) {
                flagGateE = true;
                // This gate waits with no timeout, so it returns only on a release,
                // releaseAllGates, an interrupt or a spurious wake.
                lock.wait();
                flagGateE = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateE() {
        if (flagGateE) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateE = false;
            }
        }

    }

    public static void waitGateF() {

        try {
            synchronized (lock) {
                flagGateF = true;
                lock.wait(2000L);
                flagGateF = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateF() {
        if (flagGateF) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateF = false;
            }
        }

    }

    public static void waitGateG() {

        try {
            synchronized (lock) {
                flagGateG = true;
                lock.wait(2000L);
                flagGateG = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateG() {
        if (flagGateG) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateG = false;
            }
        }

    }

    public static void waitGateH() {

        try {
            synchronized (lock) {
                flagGateH = true;
                lock.wait(2000L);
                flagGateH = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateH() {
        if (flagGateH) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateH = false;
            }
        }

    }

    public static boolean waitGateI() {
        long start = System.currentTimeMillis();

        try {
            synchronized (lock) {
                flagGateI = true;
                lock.wait(2000L);
                flagGateI = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            return false;
        }

        // Same rule as waitGateB, with a 2 s limit.
        return System.currentTimeMillis() - start < 2000L;
    }

    public static void releaseGateI() {
        if (flagGateI) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateI = false;
            }
        }

    }

    public static boolean waitGateJ() {
        long start = System.currentTimeMillis();

        try {
            synchronized (lock) {
                flagGateJ = true;
                // At 7 s this is the longest of the timed gates that report their result.
                lock.wait(7000L);
                flagGateJ = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            return false;
        }

        return System.currentTimeMillis() - start < 7000L;
    }

    public static void releaseGateJ() {
        if (flagGateJ) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateJ = false;
            }
        }

    }

    // Returns true unless the selected skill's use count did not grow while waiting.
    public static boolean waitSkillChange() {
        skillUseCountSnapshot = AutoAction.skill1 != null ? AutoAction.skill1.useCount : 0;

        try {
            synchronized (lock) {
                flagSkillWait = true;
                lock.wait(3000L);
                flagSkillWait = false;
            }
        } catch (InterruptedException ignored) {
            // An interrupt does not make this method return false; it falls through to the counter
            // check.
            Thread.currentThread().interrupt();
        }

        // Example: with a snapshot of 4, a count of 5 after the wait gives true and a count still
        // at 4 gives false, whether the wait timed out or was woken.
        return AutoAction.skill1 == null || AutoAction.skill1.useCount > skillUseCountSnapshot;
    }

    public static void releaseSkillWait() {
        if (flagSkillWait) {
            synchronized (lock) {
                lock.notifyAll();
                flagSkillWait = false;
            }
        }

    }

    public static void waitGateK() {

        try {
            synchronized (lock) {
                flagGateK = true;
                lock.wait(3000L);
                flagGateK = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateK() {
        if (flagGateK) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateK = false;
            }
        }

    }

    public static boolean waitGateL() {
        long start = System.currentTimeMillis();

        try {
            synchronized (lock) {
                flagGateL = true;
                lock.wait(5000L);
                flagGateL = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            return false;
        }

        return System.currentTimeMillis() - start < 5000L;
    }

    public static void releaseGateL() {
        if (flagGateL) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateL = false;
            }
        }

    }

    // A set cancel flag makes the wait report failure and is consumed.
    public static boolean waitDialog() {
        boolean flag = true;
        // Fixed at 20 s, so the timed branch below is the one that runs.
        long timeout = 20000L;
        boolean inTime;
        long start;
        if (timeout < 0L) {
            synchronized (lock) {
                flagDialog = true;
                try {
                    lock.wait();
                    flagDialog = false;
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    return false;
                }

                if (WaitFlag.cancelled) {
                    WaitFlag.cancelled = false;
                    flag = false;
                    return flag;
                } else {
                    return flag;
                }
            }
        } else {
            start = System.currentTimeMillis();
            synchronized (lock) {
                flagDialog = true;
                try {
                    lock.wait(timeout);
                    flagDialog = false;
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    return false;
                }

                // The cancel flag is read inside the lock after waking and cleared, so only one
                // wait sees it; a cancelled wait returns false even when woken early.
                if (WaitFlag.cancelled) {
                    WaitFlag.cancelled = false;
                    inTime = false;
                    return inTime;
                } else {
                    inTime = System.currentTimeMillis() - start < timeout;
                }
            }

            return inTime;
        }
    }

    public static void releaseDialog() {
        if (flagDialog) {
            synchronized (lock) {
                lock.notifyAll();
                flagDialog = false;
            }
        }

    }

    public static void waitGateM() {

        try {
            synchronized (lock) {
                flagGateM = true;
                lock.wait(500L);
                flagGateM = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

    }

    public static void releaseGateM() {
        if (flagGateM) {
            synchronized (lock) {
                lock.notifyAll();
                flagGateM = false;
            }
        }

    }

    public static boolean waitDv() {
        // Both DV methods print a marker on every call, whether or not anyone is waiting.
        System.out.println("WaitDV");
        long start = System.currentTimeMillis();

        try {
            synchronized (lock) {
                flagDv = true;
                lock.wait(10000L);
                flagDv = false;
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            return false;
        }

        return System.currentTimeMillis() - start < 10000L;
    }

    public static void notifyDv() {
        System.out.println("NotifyDV");
        if (flagDv) {
            synchronized (lock) {
                lock.notifyAll();
                flagDv = false;
            }
        }

    }

    // True when every configured name has an entry whose character is within 100 of the player.
    public static boolean allTargetsPresent() {
        int nameIndex = 0;

        while (true) {
            if (nameIndex < GameConfig.memberNames.size()) {
                String name = (String) GameConfig.memberNames.elementAt(nameIndex);
                int entryIndex = 0;

                while (true) {
                    if (entryIndex < ObjectManager.entries.size()) {
                        MobEntry entry;
                        // Only the first entry with a given name is examined: if it has no
                        // character or stands more than 100 away the method returns false, even if
                        // a later entry with that name would pass. An empty name list gives true.
                        if (!(entry = (MobEntry) ObjectManager.entries.elementAt(entryIndex)).name.equals(name)) {
                            ++entryIndex;
                            continue;
                        }

                        if (entry.character != null && MathUtil.distance(Player.current().x, Player.current().y, entry.character.x, entry.character.y) <= 100) {
                            break;
                        }

                        return false;
                    }

                    return false;
                }

                ++nameIndex;
                continue;
            }

            return true;
        }
    }

    public static boolean allTargetsListed() {
        int nameIndex = 0;

        while (true) {
            if (nameIndex < GameConfig.memberNames.size()) {
                String name = (String) GameConfig.memberNames.elementAt(nameIndex);
                int entryIndex = 0;

                while (true) {
                    if (entryIndex < ObjectManager.entries.size()) {
                        // An entry with the name is enough here; character and distance are not
                        // checked.
                        if (!((MobEntry) ObjectManager.entries.elementAt(entryIndex)).name.equals(name)) {
                            ++entryIndex;
                            continue;
                        }
                        break;
                    }

                    return false;
                }

                ++nameIndex;
                continue;
            }

            return true;
        }
    }

    public static void waitTargets(long timeout) throws InterruptedException {
        // Without a team leader the method returns at once without checking.
        if (GameConfig.teamLeader != null) {
            long start = System.currentTimeMillis();

            // The condition is tested before each 2 s sleep, so the call can run up to about 2 s
            // past the timeout; it returns the same way whether the targets appeared or time ran
            // out.
            while (!allTargetsPresent() && System.currentTimeMillis() - start < timeout) {
                Thread.sleep(2000L);
            }

        }
    }

    // Polls for up to five minutes until every configured name has an entry with a known character.
    public static void waitTargetsReady() throws InterruptedException {
        if (GameConfig.teamLeader != null) {
            long start = System.currentTimeMillis();

            while (true) {
                int nameIndex = 0;
                boolean ready;

                names:
                while (true) {
                    if (nameIndex >= GameConfig.memberNames.size()) {
                        ready = true;
                        break;
                    }

                    String name = (String) GameConfig.memberNames.elementAt(nameIndex);
                    int entryIndex = 0;

                    while (true) {
                        if (entryIndex >= ObjectManager.entries.size()) {
                            ready = false;
                            break;
                        }

                        MobEntry entry;
                        if ((entry = (MobEntry) ObjectManager.entries.elementAt(entryIndex)).name.equals(name)) {
                            // As in allTargetsPresent, only the first entry with the name counts,
                            // so a match without a character makes the whole pass not ready.
                            if (entry.character == null) {
                                ready = false;
                                break;
                            }

                            ++nameIndex;
                            continue names;
                        }

                        ++entryIndex;
                    }

                    break;
                }

                // 300000 ms is 5 minutes; as with waitTargets, the caller cannot tell a timeout
                // from success.
                if (ready || System.currentTimeMillis() - start >= 300000L) {
                    return;
                }

                Thread.sleep(2000L);
            }
        }
    }

    public static void waitTargetsListed() throws InterruptedException {
        if (GameConfig.teamLeader != null) {
            long start = System.currentTimeMillis();

            // Same polling as waitTargets with a fixed 60 s limit and the weaker listed check.
            while (!allTargetsListed() && System.currentTimeMillis() - start < 60000L) {
                Thread.sleep(2000L);
            }

        }
    }

    public static void releaseAllGates() {
        synchronized (lock) {
            // Notifying first wakes every waiter on any gate; the flags are cleared afterwards, so
            // releases arriving later do nothing until a new wait sets its flag again.
            lock.notifyAll();
        }

        flagGateJ = false;
        flagGateC = false;
        flagGateD = false;
        flagGateE = false;
        flagGateG = false;
        flagGateH = false;
        flagGateK = false;
        waitingA = false;
        flagGateI = false;
        flagGateF = false;
        flagGateA = false;
        flagSkillWait = false;
        flagGateL = false;
        flagDialog = false;
        flagGateM = false;
        flagDialogWait = false;
        GameState.locked = false;
        // Also clears the game state's lock flag and calls its unlock.
        GameState.unlock();
    }

    public static void clears() {
        waitingA = false;
        flagGateA = false;
        flagDialogWait = false;
        flagGateC = false;
        flagGateD = false;
        flagGateE = false;
        flagGateG = false;
        flagGateH = false;
        flagGateI = false;
        flagGateJ = false;
        flagGateF = false;
        flagSkillWait = false;
        flagGateK = false;
        flagGateL = false;
        flagDialog = false;
        flagGateM = false;
        flagDv = false;
        // After this, any wait method or releaseAllGates throws NullPointerException until
        // cinitclone creates a new lock; release methods return quietly because their flags are
        // now false.
        lock = null;
        skillUseCountSnapshot = 0;
    }

    static {
        Static.regClass(50);
        cinitclone();
    }
}
