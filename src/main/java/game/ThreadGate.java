package game;

public final class ThreadGate {

    private static volatile boolean slotWaiting;
    public static boolean ackReady;
    public static volatile boolean quickWaiting;
    private static volatile boolean loadWaiting;
    private static volatile boolean skillWaiting;
    private static volatile boolean moveWaiting;
    private static volatile boolean targetWaiting;
    private static volatile boolean replyWaiting;
    private static volatile boolean dialogWaiting;
    private static volatile boolean foreverWaiting;
    private static volatile boolean levelWaiting;
    private static volatile boolean skillCdWaiting;
    private static volatile boolean mapWaiting;
    private static volatile boolean battleWaiting;
    private static volatile boolean loginWaiting;
    private static volatile boolean shopWaiting;
    private static volatile boolean dvWaiting;
    private static Object lock;
    private static int skillCooldownSnapshot;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public static void cinitclone() {
        slotWaiting = false;
        ackReady = false;
        quickWaiting = false;
        loadWaiting = false;
        skillWaiting = false;
        moveWaiting = false;
        targetWaiting = false;
        replyWaiting = false;
        dialogWaiting = false;
        foreverWaiting = false;
        levelWaiting = false;
        skillCdWaiting = false;
        mapWaiting = false;
        battleWaiting = false;
        loginWaiting = false;
        shopWaiting = false;
        dvWaiting = false;
        lock = new Object();
    }

    public static void waitAck() {
        try {
            synchronized (lock) {
                slotWaiting = true;
                lock.wait(2000L);
                slotWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifyAck() {
        if (slotWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                slotWaiting = false;
            }
        }
    }

    public static boolean waitAckQuick() {
        boolean quickResult = false;
        long t = System.currentTimeMillis();
        try {
            synchronized (lock) {
                quickWaiting = true;
                lock.wait(500L);
                quickWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
            return false;
        }
        t = System.currentTimeMillis() - t;
        if (t < 500L) {
            quickResult = true;
        }
        return quickResult;
    }

    public static void notifyAckQuick() {
        if (quickWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                quickWaiting = false;
            }
        }
    }

    public static void waitLoad() {
        try {
            synchronized (lock) {
                loadWaiting = true;
                lock.wait(2000L);
                loadWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifyLoad() {
        if (loadWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                loadWaiting = false;
            }
        }
    }

    public static void waitSkill() {
        try {
            synchronized (lock) {
                skillWaiting = true;
                lock.wait(2000L);
                skillWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifySkill() {
        if (skillWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                skillWaiting = false;
            }
        }
    }

    public static void waitForever() {
        try {
            synchronized (lock) {
                foreverWaiting = true;
                lock.wait();
                foreverWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifyForever() {
        if (foreverWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                foreverWaiting = false;
            }
        }
    }

    public static void waitMove() {
        try {
            synchronized (lock) {
                moveWaiting = true;
                lock.wait(2000L);
                moveWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifyMove() {
        if (moveWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                moveWaiting = false;
            }
        }
    }

    public static void waitTarget() {
        try {
            synchronized (lock) {
                targetWaiting = true;
                lock.wait(2000L);
                targetWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifyTarget() {
        if (targetWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                targetWaiting = false;
            }
        }
    }

    public static void waitReply() {
        try {
            synchronized (lock) {
                replyWaiting = true;
                lock.wait(2000L);
                replyWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifyReply() {
        if (replyWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                replyWaiting = false;
            }
        }
    }

    public static boolean waitDialog() {
        boolean released = false;
        long start = System.currentTimeMillis();
        try {
            synchronized (lock) {
                dialogWaiting = true;
                lock.wait(2000L);
                dialogWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed < 2000L) {
            released = true;
        }
        return released;
    }

    public static void notifyDialog() {
        if (dialogWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                dialogWaiting = false;
            }
        }
    }

    public static boolean waitLevelUp() {
        boolean released = false;
        long start = System.currentTimeMillis();
        try {
            synchronized (lock) {
                levelWaiting = true;
                lock.wait(7000L);
                levelWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed < 7000L) {
            released = true;
        }
        return released;
    }

    public static void notifyLevelUp() {
        if (levelWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                levelWaiting = false;
            }
        }
    }

    // Returns false when the skill's cast count did not grow during the wait
    public static boolean waitSkillCooldown() {
        skillCooldownSnapshot = BaseTask.skill1 != null ? BaseTask.skill1.castCount : 0;
        boolean changed = true;
        try {
            synchronized (lock) {
                skillCdWaiting = true;
                lock.wait(3000L);
                skillCdWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
        if (BaseTask.skill1 != null && BaseTask.skill1.castCount <= skillCooldownSnapshot) {
            changed = false;
        }
        return changed;
    }

    public static void notifySkillCooldown() {
        if (skillCdWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                skillCdWaiting = false;
            }
        }
    }

    public static void waitMap() {
        try {
            synchronized (lock) {
                mapWaiting = true;
                lock.wait(3000L);
                mapWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifyMap() {
        if (mapWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                mapWaiting = false;
            }
        }
    }

    public static boolean waitBattle() {
        boolean released = false;
        long start = System.currentTimeMillis();
        try {
            synchronized (lock) {
                battleWaiting = true;
                lock.wait(5000L);
                battleWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed < 5000L) {
            released = true;
        }
        return released;
    }

    public static void notifyBattle() {
        if (battleWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                battleWaiting = false;
            }
        }
    }

    public static boolean waitLogin() {
        boolean released = false;
        long waitMs = 20000L;
        if (waitMs < 0L) {
            try {
                synchronized (lock) {
                    loginWaiting = true;
                    lock.wait();
                    loginWaiting = false;
                }
            }
            catch (InterruptedException _ex) {
                Thread.currentThread().interrupt();
                return false;
            }
            if (Timeout.aborted) {
                Timeout.aborted = false;
                released = false;
            } else {
                released = true;
            }
        } else {
            long start = System.currentTimeMillis();
            try {
                synchronized (lock) {
                    loginWaiting = true;
                    lock.wait(waitMs);
                    loginWaiting = false;
                }
            }
            catch (InterruptedException _ex) {
                Thread.currentThread().interrupt();
                return false;
            }
            if (Timeout.aborted) {
                Timeout.aborted = false;
                released = false;
            } else {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed < waitMs) {
                    released = true;
                }
            }
        }
        return released;
    }

    public static void notifyLogin() {
        if (loginWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                loginWaiting = false;
            }
        }
    }

    public static void waitShop() {
        try {
            synchronized (lock) {
                shopWaiting = true;
                lock.wait(500L);
                shopWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void notifyShop() {
        if (shopWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                shopWaiting = false;
            }
        }
    }

    public static boolean waitDV() {
        System.out.println("WaitDV");
        boolean released = false;
        long start = System.currentTimeMillis();
        try {
            synchronized (lock) {
                dvWaiting = true;
                lock.wait(10000L);
                dvWaiting = false;
            }
        }
        catch (InterruptedException _ex) {
            Thread.currentThread().interrupt();
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed < 10000L) {
            released = true;
        }
        return released;
    }

    public static void notifyDV() {
        System.out.println("NotifyDV");
        if (dvWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                dvWaiting = false;
            }
        }
    }

    // Every listed name has an entry whose holder is within 100 of the player
    public static boolean allItemsReady() {
        for (int i = 0; i < BotUtil.groupMembers.size(); i++) {
            String name = (String) BotUtil.groupMembers.elementAt(i);
            boolean found = false;
            for (int j = 0; j < GameWorld.memberList.size(); j++) {
                ItemEntry entry = (ItemEntry) GameWorld.memberList.elementAt(j);
                if (!entry.name.equals(name)) {
                    continue;
                }
                found = true;
                if (entry.holder == null || MathUtil.distance(Player.getMe().x, Player.getMe().y, entry.holder.x, entry.holder.y) > 100) {
                    return false;
                }
                break;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static boolean allItemsLoaded() {
        for (int i = 0; i < BotUtil.groupMembers.size(); i++) {
            String name = (String) BotUtil.groupMembers.elementAt(i);
            boolean found = false;
            for (int j = 0; j < GameWorld.memberList.size(); j++) {
                ItemEntry entry = (ItemEntry) GameWorld.memberList.elementAt(j);
                if (!entry.name.equals(name)) {
                    continue;
                }
                found = true;
                break;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static void waitItemsReadyWithin(long timeoutMs) throws InterruptedException {
        if (BotUtil.groupName == null) {
            return;
        }
        long t = System.currentTimeMillis();
        while (!allItemsReady() && System.currentTimeMillis() - t < timeoutMs) {
            Thread.sleep(2000L);
        }
    }

    public static void waitItemsLoadedTimeout() throws InterruptedException {
        if (BotUtil.groupName == null) {
            return;
        }
        long t = System.currentTimeMillis();
        boolean allLoaded = true;
        do {
            allLoaded = true;
            for (int i = 0; i < BotUtil.groupMembers.size(); i++) {
                String name = (String) BotUtil.groupMembers.elementAt(i);
                boolean found = false;
                for (int j = 0; j < GameWorld.memberList.size(); j++) {
                    ItemEntry entry = (ItemEntry) GameWorld.memberList.elementAt(j);
                    if (!entry.name.equals(name)) {
                        continue;
                    }
                    found = true;
                    if (entry.holder == null) {
                        allLoaded = false;
                    }
                    break;
                }
                if (!found) {
                    allLoaded = false;
                }
                if (!allLoaded) {
                    break;
                }
            }
            if (allLoaded || System.currentTimeMillis() - t >= 300000L) {
                return;
            }
            Thread.sleep(2000L);
        } while (true);
    }

    public static void waitPlayersLoaded() throws InterruptedException {
        if (BotUtil.groupName == null) {
            return;
        }
        long t = System.currentTimeMillis();
        while (!allItemsLoaded() && System.currentTimeMillis() - t < 60000L) {
            Thread.sleep(2000L);
        }
    }

    public static void resetLocks() {
        synchronized (lock) {
            lock.notifyAll();
        }
        quickWaiting = false;
        slotWaiting = false;
        loadWaiting = false;
        skillWaiting = false;
        moveWaiting = false;
        targetWaiting = false;
        replyWaiting = false;
        foreverWaiting = false;
        dialogWaiting = false;
        ackReady = false;
        levelWaiting = false;
        skillCdWaiting = false;
        mapWaiting = false;
        battleWaiting = false;
        loginWaiting = false;
        shopWaiting = false;
        GameState.blocked = false;
        GameState.unblock();
    }

    public static void clears() {
        slotWaiting = false;
        ackReady = false;
        quickWaiting = false;
        loadWaiting = false;
        skillWaiting = false;
        moveWaiting = false;
        targetWaiting = false;
        replyWaiting = false;
        dialogWaiting = false;
        foreverWaiting = false;
        levelWaiting = false;
        skillCdWaiting = false;
        mapWaiting = false;
        battleWaiting = false;
        loginWaiting = false;
        shopWaiting = false;
        dvWaiting = false;
        lock = null;
        skillCooldownSnapshot = 0;
    }
}
