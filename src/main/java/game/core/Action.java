package game.core;

import java.util.Vector;

/**
 * The task base: the anchor a task travels back to, the targeting and attack with the current
 * skill (skill1), the travel that waits on the map-load gate, the auto's stop flag (busy) and
 * the runner that ticks a task.
 */
public abstract class Action {
    public static boolean busy;
    public static Skill skill1;
    public static final Vector targets = new Vector();
    public static final Vector extraTargets = new Vector();
    public static final Vector targetIds = new Vector();

    public int targetMode;
    public int targetMap;
    public int targetX = -1;
    public int targetY = -1;
    public int targetState;
    public int targetLevel;
    public boolean targetLocked;
    public boolean keepAlive;
    public long lastTick;
    public long lastSkillTime;

    public abstract void update() throws InterruptedException;

    public void start() {
        reset();
    }

    public void reset() {
        clearState();
    }

    public void clearState() {
        targetX = -1;
        targetY = -1;
        lastTick = 0L;
        targets.removeAllElements();
        extraTargets.removeAllElements();
        targetIds.removeAllElements();
    }

    public void tick() throws InterruptedException {
        update();
    }

    /**
     * Starts the task, then ticks it every 100 ms, at most ticks times, until it stops the auto
     * or the goal holds. Returns the ticks run.
     */
    public int run(int ticks, Goal goal) throws InterruptedException {
        setBusy(false);
        start();
        int n = 0;
        while (n < ticks && !busy) {
            if (goal != null) {
                Player p = Player.current();
                goal.onUpdate(p, (byte) GameState.state, (byte) GameState.subState);
                if (goal.isAboveStartLevel(p)) {
                    break;
                }
            }
            tick();
            n++;
            sleep(100L);
        }
        return n;
    }

    /** The self player is dead. */
    public static boolean isPaused() {
        return Player.current().hp <= 0;
    }

    public static boolean isStopped() {
        return isPaused();
    }

    public static boolean isBusy() {
        return isPaused();
    }

    /** True stops the auto: the runner ends the task. */
    public static void setBusy(boolean b) {
        busy = b;
    }

    public static void setStopped(boolean b) {
        setBusy(b);
    }

    public static void setRunning(boolean b) {
        setBusy(b);
    }

    public static void stopAll() {
        setBusy(true);
    }

    public void interrupt() {
        stopAll();
    }

    /** A dialog open in the client holds the task. */
    public static boolean isBlocked() {
        return ThreadGate.dialogOpen;
    }

    /** The client's stop state holds the task where it is. */
    public static boolean isSafe() {
        return GameState.stopped;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public static void pause(long ms) {
        sleep(ms);
    }

    public static void delay(long ms) {
        sleep(ms);
    }

    public static void nextStep(int ms) {
        if (ms > 0) {
            sleep(ms);
        }
    }

    /**
     * Asks for the map and zone (a negative zone: any) unless the player is there, waits for the
     * map load, then moves to x, y when they are given.
     */
    public static void travelTo(int map, int zone, int x, int y) {
        if (map != GameState.state || zone >= 0 && zone != GameState.subState) {
            NetSender.instance().changeMap(zone, map != GameState.state ? map : -1);
            ThreadGate.waitMap();
        }
        Player p = Player.current();
        if (x >= 0 && y >= 0 && (p.x != x || p.y != y)) {
            Player.moveTo(x, y);
        }
    }

    public void goTo(int map, int zone, int x, int y) {
        travelTo(map, zone, x, y);
    }

    public void travel(int map, int zone, int x, int y) {
        travelTo(map, zone, x, y);
    }

    public static void goTo(int zone) {
        travelTo(GameState.state, zone, -1, -1);
    }

    public void enterSpot(int zone) {
        goTo(zone);
    }

    public void moveTo(Monster m) {
        Player.moveTo(m.x, m.y);
    }

    /** Moves next to the player. */
    public void attack(Player p) {
        Player.moveTo(p.x, p.y);
    }

    public static void clearTarget() {
        Combat.clearTarget();
    }

    public void hold() {
        clearTarget();
    }

    /** The nearest live monster to x, y, or null. */
    public static Monster findMonsterAt(int x, int y) {
        Monster best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < World.monsters.size(); i++) {
            Monster m = (Monster) World.monsters.elementAt(i);
            int d = MathUtil.distance(x, y, m.x, m.y);
            if (m.alive && m.hp > 0 && d < bestDistance) {
                best = m;
                bestDistance = d;
            }
        }
        return best;
    }

    protected Monster findTarget(Player p, int avoidIndex, int currentTargetId, Player boss, boolean includeCreatures) {
        return findMonsterAt(p.posX, p.posY);
    }

    /** The target is taken: it leaves the pending list. */
    public void markTarget(int targetId, boolean includeCreatures) {
        Combat.pendingList.removeElement(Integer.valueOf(targetId));
    }

    /** A valid index into the skill table makes that skill the current one. */
    public void setSkill(int index) {
        if (index >= 0 && index < Monster.skills.length) {
            skill1 = Monster.skills[index];
        }
    }

    /** The first of the three skill indexes that is set, or -1. */
    public int pickSkill(int a, int b, int c) {
        return a >= 0 ? a : b >= 0 ? b : c;
    }

    /**
     * Attacks the target that findTarget picks with the skill at index skill (else alt, else the
     * current skill).
     */
    public void attack(int skill, int alt) {
        setSkill(skill >= 0 ? skill : alt);
        Player p = Player.current();
        Monster m = findTarget(p, -1, World.monsters.indexOf(p.lockedTarget), null, true);
        if (m == null || skill1 == null) {
            return;
        }
        p.lockedTarget = m;
        targets.removeAllElements();
        extraTargets.removeAllElements();
        targets.addElement(m);
        NetSender.instance().sendSkill(skill1.info.id);
        NetSender.instance().send(targets, extraTargets, 1);
    }
}
