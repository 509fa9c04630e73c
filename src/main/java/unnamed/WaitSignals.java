package unnamed;

public final class WaitSignals {
    private static boolean resultWaiting;
    private static boolean moveWaiting;
    private static boolean skillWaiting;
    private static boolean chatWaiting;
    private static Object lock;

    public static boolean shortPollWaiting;
    public static boolean released;
    private static boolean indefiniteWaiting;
    private static boolean targetWaiting;
    private static boolean startWaiting;
    private static boolean playerWaiting;
    private static boolean loadWaiting;
    private static boolean cooldownWaiting;
    private static boolean respawnWaiting;
    private static boolean regroupWaiting;
    private static boolean dialogWaiting;
    private static boolean tickWaiting;
    private static boolean dvWaiting;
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
        startWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifyStart() {
        if (startWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            startWaiting = false;
        }
    }

    public static boolean waitForShortPoll() {
        shortPollWaiting = true;
        long now = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(500L);
            } catch (InterruptedException ex) {}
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
            }
            shortPollWaiting = false;
        }
    }

    public static void waitForResult() {
        resultWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifyResult() {
        if (resultWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            resultWaiting = false;
        }
    }

    public static void waitForMove() {
        moveWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifyMove() {
        if (moveWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            moveWaiting = false;
        }
    }

    public static void waitIndefinitely() {
        indefiniteWaiting = true;
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifyIndefinitely() {
        if (indefiniteWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            indefiniteWaiting = false;
        }
    }

    public static void waitForTarget() {
        targetWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifyTarget() {
        if (targetWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            targetWaiting = false;
        }
    }

    public static void waitForSkill() {
        skillWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifySkill() {
        if (skillWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            skillWaiting = false;
        }
    }

    public static void waitForChat() {
        chatWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifyChat() {
        if (chatWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            chatWaiting = false;
        }
    }

    public static boolean waitForPlayer() {
        playerWaiting = true;
        long now = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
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
            }
            playerWaiting = false;
        }
    }

    public static boolean waitForLoad() {
        loadWaiting = true;
        long now = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(7000L);
            } catch (InterruptedException ex) {}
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
            }
            loadWaiting = false;
        }
    }

    // True when the active skill's cooldown value rose while waiting
    public static boolean waitForCooldown() {
        savedCooldown = GameTask.skill1 != null ? GameTask.skill1.cooldown : 0;
        cooldownWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException ex) {}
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
            }
            cooldownWaiting = false;
        }
    }

    public static void waitForRespawn() {
        respawnWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifyRespawn() {
        if (respawnWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            respawnWaiting = false;
        }
    }

    public static boolean waitForRegroup() {
        regroupWaiting = true;
        long now = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(5000L);
            } catch (InterruptedException ex) {}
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
            }
            regroupWaiting = false;
        }
    }

    // Returns false when the dialog was pressed or the wait timed out
    public static boolean waitForDialog() {
        dialogWaiting = true;
        long timeoutMs = 20000L;
        if (timeoutMs < 0L) {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {}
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
                try {
                    lock.wait(timeoutMs);
                } catch (InterruptedException ex) {}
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
            }
            dialogWaiting = false;
        }
    }

    public static void waitForTick() {
        tickWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(500L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void notifyTick() {
        if (tickWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }
            tickWaiting = false;
        }
    }

    public static boolean waitForDv() {
        System.out.println("WaitDV");
        dvWaiting = true;
        long now = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(10000L);
            } catch (InterruptedException ex) {}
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
            }
            dvWaiting = false;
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
