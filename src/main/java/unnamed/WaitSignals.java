package unnamed;

public final class WaitSignals {
    private static volatile boolean resultWaiting;
    private static volatile boolean moveWaiting;
    private static volatile boolean skillWaiting;
    private static volatile boolean chatWaiting;
    private static Object lock;

    public static volatile boolean shortPollWaiting;
    public static boolean released;
    private static volatile boolean indefiniteWaiting;
    private static volatile boolean targetWaiting;
    private static volatile boolean startWaiting;
    private static volatile boolean playerWaiting;
    private static volatile boolean loadWaiting;
    private static volatile boolean cooldownWaiting;
    private static volatile boolean respawnWaiting;
    private static volatile boolean regroupWaiting;
    private static volatile boolean dialogWaiting;
    private static volatile boolean tickWaiting;
    private static volatile boolean dvWaiting;
    private static int savedCooldown;
    static {
        Static.regClass(50);
        cinitclone();
    }
    public static void cinitclone() {
        startWaiting = false;
        released = false;
        shortPollWaiting = false;
        resultWaiting = false;
        moveWaiting = false;
        targetWaiting = false;
        skillWaiting = false;
        chatWaiting = false;
        indefiniteWaiting = false;
        playerWaiting = false;
        loadWaiting = false;
        cooldownWaiting = false;
        respawnWaiting = false;
        regroupWaiting = false;
        dialogWaiting = false;
        tickWaiting = false;
        dvWaiting = false;
        lock = new Object();
    }

    public static void waitForStart() {
        synchronized (lock) {
            startWaiting = true;
            try {
                lock.wait(2000L);
                startWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyStart() {
        if (startWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                startWaiting = false;
            }
        }
    }

    public static boolean waitForShortPoll() {
        long now = System.currentTimeMillis();
        synchronized (lock) {
            shortPollWaiting = true;
            try {
                lock.wait(500L);
                shortPollWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        if (System.currentTimeMillis() - now < 500L) {
            return true;
        } else {
            return false;
        }
    }

    public static void notifyShortPoll() {
        if (shortPollWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                shortPollWaiting = false;
            }
        }
    }

    public static void waitForResult() {
        synchronized (lock) {
            resultWaiting = true;
            try {
                lock.wait(2000L);
                resultWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyResult() {
        if (resultWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                resultWaiting = false;
            }
        }
    }

    public static void waitForMove() {
        synchronized (lock) {
            moveWaiting = true;
            try {
                lock.wait(2000L);
                moveWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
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

    public static void waitIndefinitely() {
        synchronized (lock) {
            indefiniteWaiting = true;
            try {
                lock.wait();
                indefiniteWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyIndefinitely() {
        if (indefiniteWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                indefiniteWaiting = false;
            }
        }
    }

    public static void waitForTarget() {
        synchronized (lock) {
            targetWaiting = true;
            try {
                lock.wait(2000L);
                targetWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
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

    public static void waitForSkill() {
        synchronized (lock) {
            skillWaiting = true;
            try {
                lock.wait(2000L);
                skillWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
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

    public static void waitForChat() {
        synchronized (lock) {
            chatWaiting = true;
            try {
                lock.wait(2000L);
                chatWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyChat() {
        if (chatWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                chatWaiting = false;
            }
        }
    }

    public static boolean waitForPlayer() {
        long now = System.currentTimeMillis();
        synchronized (lock) {
            playerWaiting = true;
            try {
                lock.wait(2000L);
                playerWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        if (System.currentTimeMillis() - now < 2000L) {
            return true;
        } else {
            return false;
        }
    }

    public static void notifyPlayer() {
        if (playerWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                playerWaiting = false;
            }
        }
    }

    public static boolean waitForLoad() {
        long now = System.currentTimeMillis();
        synchronized (lock) {
            loadWaiting = true;
            try {
                lock.wait(7000L);
                loadWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        if (System.currentTimeMillis() - now < 7000L) {
            return true;
        } else {
            return false;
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

    // True when the active skill's cooldown value rose while waiting
    public static boolean waitForCooldown() {
        savedCooldown = GameTask.skill1 != null ? GameTask.skill1.cooldown : 0;
        synchronized (lock) {
            cooldownWaiting = true;
            try {
                lock.wait(3000L);
                cooldownWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        if (GameTask.skill1 != null && GameTask.skill1.cooldown <= savedCooldown) {
            return false;
        } else {
            return true;
        }
    }

    public static void notifyCooldown() {
        if (cooldownWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                cooldownWaiting = false;
            }
        }
    }

    public static void waitForRespawn() {
        synchronized (lock) {
            respawnWaiting = true;
            try {
                lock.wait(3000L);
                respawnWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyRespawn() {
        if (respawnWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                respawnWaiting = false;
            }
        }
    }

    public static boolean waitForRegroup() {
        long now = System.currentTimeMillis();
        synchronized (lock) {
            regroupWaiting = true;
            try {
                lock.wait(5000L);
                regroupWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        if (System.currentTimeMillis() - now < 5000L) {
            return true;
        } else {
            return false;
        }
    }

    public static void notifyRegroup() {
        if (regroupWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                regroupWaiting = false;
            }
        }
    }

    // Returns false when the dialog was pressed or the wait timed out
    public static boolean waitForDialog() {
        long timeoutMs = 20000L;
        if (timeoutMs < 0L) {
            synchronized (lock) {
                dialogWaiting = true;
                try {
                    lock.wait();
                    dialogWaiting = false;
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            if (Dialog.pressed) {
                Dialog.pressed = false;
                return false;
            } else {
                return true;
            }
        } else {
            long now = System.currentTimeMillis();
            synchronized (lock) {
                dialogWaiting = true;
                try {
                    lock.wait(timeoutMs);
                    dialogWaiting = false;
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            if (Dialog.pressed) {
                Dialog.pressed = false;
                return false;
            } else if (System.currentTimeMillis() - now < timeoutMs) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static void notifyDialog() {
        if (dialogWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                dialogWaiting = false;
            }
        }
    }

    public static void waitForTick() {
        synchronized (lock) {
            tickWaiting = true;
            try {
                lock.wait(500L);
                tickWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyTick() {
        if (tickWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                tickWaiting = false;
            }
        }
    }

    public static boolean waitForDv() {
        System.out.println("WaitDV");
        long now = System.currentTimeMillis();
        synchronized (lock) {
            dvWaiting = true;
            try {
                lock.wait(10000L);
                dvWaiting = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        if (System.currentTimeMillis() - now < 10000L) {
            return true;
        } else {
            return false;
        }
    }

    public static void notifyDv() {
        System.out.println("NotifyDV");
        if (dvWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                dvWaiting = false;
            }
        }
    }

    public static boolean allMonstersNear() {
        int i = 0;
        while (i < Constants.requiredNames.size()) {
            String name = (String) Constants.requiredNames.elementAt(i);
            boolean found = false;
            for (int j = 0; j < GameWorld.units.size(); ++j) {
                Unit u = (Unit) GameWorld.units.elementAt(j);
                if (u.name.equals(name)) {
                    if (u.pos == null) {
                        return false;
                    }
                    int dist = MathUtil.distance(Player.current().x, Player.current().y, u.pos.x, u.pos.y);
                    if (dist > 100) {
                        return false;
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            ++i;
        }
        return true;
    }

    public static boolean allMonstersPresent() {
        int i = 0;
        while (i < Constants.requiredNames.size()) {
            String name = (String) Constants.requiredNames.elementAt(i);
            boolean found = false;
            for (int j = 0; j < GameWorld.units.size(); ++j) {
                Unit u = (Unit) GameWorld.units.elementAt(j);
                if (u.name.equals(name)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            ++i;
        }
        return true;
    }

    public static void waitForMonstersNear(long timeoutMs) throws InterruptedException {
        if (Constants.levelData == null) {
            return;
        }
        long start = System.currentTimeMillis();
        while (!allMonstersNear() && System.currentTimeMillis() - start < timeoutMs) {
            Thread.sleep(2000L);
        }
    }

    public static void waitForMonsterData() throws InterruptedException {
        if (Constants.levelData == null) {
            return;
        }
        long start = System.currentTimeMillis();
        boolean allDataReady;
        do {
            allDataReady = true;
            int i = 0;
            outer:
            while (i < Constants.requiredNames.size()) {
                String name = (String) Constants.requiredNames.elementAt(i);
                boolean found = false;
                for (int j = 0; j < GameWorld.units.size(); ++j) {
                    Unit u = (Unit) GameWorld.units.elementAt(j);
                    if (u.name.equals(name)) {
                        found = true;
                        if (u.pos == null) {
                            allDataReady = false;
                        }
                        break;
                    }
                }
                if (!found) {
                    allDataReady = false;
                }
                if (!allDataReady) {
                    break outer;
                }
                ++i;
            }
            if (allDataReady || System.currentTimeMillis() - start >= 300000L) {
                break;
            }
            Thread.sleep(2000L);
        } while (true);
    }

    public static void waitForMonstersPresent() throws InterruptedException {
        if (Constants.levelData == null) {
            return;
        }
        long start = System.currentTimeMillis();
        while (!allMonstersPresent() && System.currentTimeMillis() - start < 60000L) {
            Thread.sleep(2000L);
        }
    }

    public static void resetAll() {
        synchronized (lock) {
            lock.notifyAll();
        }
        shortPollWaiting = false;
        resultWaiting = false;
        moveWaiting = false;
        targetWaiting = false;
        skillWaiting = false;
        chatWaiting = false;
        indefiniteWaiting = false;
        startWaiting = false;
        playerWaiting = false;
        released = false;
        loadWaiting = false;
        cooldownWaiting = false;
        respawnWaiting = false;
        regroupWaiting = false;
        dialogWaiting = false;
        tickWaiting = false;
        GameStatus.active = false;
        GameStatus.clearAll();
    }

    public static void clears() {
        startWaiting = false;
        released = false;
        shortPollWaiting = false;
        resultWaiting = false;
        moveWaiting = false;
        targetWaiting = false;
        skillWaiting = false;
        chatWaiting = false;
        indefiniteWaiting = false;
        playerWaiting = false;
        loadWaiting = false;
        cooldownWaiting = false;
        respawnWaiting = false;
        regroupWaiting = false;
        dialogWaiting = false;
        tickWaiting = false;
        dvWaiting = false;
        lock = null;
        savedCooldown = 0;
    }
}
