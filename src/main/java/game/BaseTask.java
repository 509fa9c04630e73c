package game;

import java.util.Vector;

/**
 * The base of the automation's tasks: the shared flags and target lists, travel, targeting,
 * pauses, and the runner that ticks a task. Where the tasks call one thing by several names,
 * one member does the work and the others call it.
 */
public abstract class BaseTask {

    public static boolean paused;
    private static boolean waiting;
    public static Skill skill1;
    public static Vector targets = new Vector();
    public static Vector extraTargets = new Vector();
    public static Vector targetMobs = targets;
    public static Vector targetPlayers = extraTargets;
    /** The goal that guards the next run. */
    public static BaseQuest goal;
    static BaseTask current;
    private static Vector filter;

    public int savedScreen;
    public int savedMap;
    public int savedX = -1;
    public int savedY = -1;
    public boolean screenReady;
    public int targetState;
    public int targetSub;
    public int targetX = -1;
    public int targetY = -1;
    public boolean looping;
    public long lastActionTime;
    public long lastActionMs;
    boolean stopped;

    /**
     * The runner: init, then up to ticks ticks, 100 ms apart, until the task stops itself, the
     * automation is paused or the goal holds. Returns the ticks run.
     */
    public final int start(int ticks) {
        current = this;
        begin();
        int n = 0;
        while (n < ticks && !stopped && !paused && (goal == null || !goal.isAbove(Player.getInstance()))) {
            try {
                tick();
            } catch (InterruptedException e) {
                break;
            }
            n++;
            sleep(100);
        }
        return n;
    }

    public void begin() {
        prepare();
    }

    public void prepare() {
        resetState();
    }

    public void resetState() {
        reset();
    }

    public void reset() {
        stopped = false;
        paused = false;
        waiting = false;
    }

    public void tick() throws InterruptedException {
        act();
    }

    public void act() {
        run();
    }

    public void run() {
    }

    public final void endTask() {
        stopped = true;
    }

    /** Asks for the map (and zone), or else the zone, waiting for it to load, then walks to x, y. */
    public final void moveTo(int map, int zone, int x, int y) {
        if (GameState.state != map) {
            NetworkSender.getInstance().sendRequest(map, zone);
            ThreadGate.waitLoad();
        } else if (zone >= 0 && GameState.subState != zone) {
            changeZone(zone);
        }
        Player me = Player.getInstance();
        if (GameState.state == map && x >= 0 && y >= 0 && (me.x != x || me.y != y)) {
            Player.walkTo(x, y);
        }
    }

    public final void goTo(int map, int zone, int x, int y) {
        moveTo(map, zone, x, y);
    }

    public static void changeZone(int zone) {
        NetworkSender.getInstance().sendRequest(GameState.state, zone);
        ThreadGate.waitLoad();
    }

    public final void moveToSub(int zone) {
        changeZone(zone);
    }

    public static void moveNear(Monster monster) {
        Player.walkTo(monster.x, monster.y);
    }

    public static void approach(Player player) {
        Player.walkTo(player.x, player.y);
    }

    public static void stopMoving() {
        NetworkSender.getInstance().stopMove();
    }

    public static void closeScreen() {
        stopMoving();
    }

    /** The target of an attack: by default the live monster nearest to the player. */
    protected Monster findTarget(Player player, int slot, int skillIndex, Player other, boolean pkOnly) {
        return findMonsterAt(player.x, player.y);
    }

    /** Lets the next findMonsterAt take only the monsters whose ids the settings list. */
    public final void setAttackFilter(int skillIndex, boolean pkOnly) {
        filter = BotUtil.targets;
    }

    public static Monster findMonsterAt(int x, int y) {
        Monster nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < GameWorld.monsters.size(); i++) {
            Monster m = (Monster) GameWorld.monsters.elementAt(i);
            int d = MathUtil.distance(x, y, m.x, m.y);
            if (m.hp > 0 && d < best && (filter == null || filter.contains(Integer.valueOf(m.id)))) {
                nearest = m;
                best = d;
            }
        }
        filter = null;
        return nearest;
    }

    /** The first of the keys that holds one of the player's skills, or -1. */
    public final int findSkillSlot(int key1, int key2, int key3) {
        int[] keys = new int[] { key1, key2, key3 };
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] >= 0 && keys[i] < Player.getInstance().skills.size()) {
                return keys[i];
            }
        }
        return -1;
    }

    /**
     * Attacks the target that findTarget gives with the player's skill at skillIndex, else at
     * slot, else skill1, moving near first when out of the skill's range.
     */
    public final void castSkill(int skillIndex, int slot) {
        Player me = Player.getInstance();
        int k = skillIndex >= 0 ? skillIndex : slot;
        Skill skill = k >= 0 && k < me.skills.size() ? (Skill) me.skills.elementAt(k) : skill1;
        Monster target = findTarget(me, slot, skillIndex, null, false);
        me.target = target;
        if (skill == null || target == null) {
            return;
        }
        if (MathUtil.abs(me.x - target.x) > skill.rangeX || MathUtil.abs(me.y - target.y) > skill.rangeY) {
            moveNear(target);
        }
        NetworkSender.getInstance().selectSkill(skill.template.id);
        targets.removeAllElements();
        extraTargets.removeAllElements();
        targets.addElement(target);
        NetworkSender.getInstance().attack(targets, extraTargets, 1);
        lastActionTime = System.currentTimeMillis();
    }

    /** Sets the player's target to the world's monster at index; -1 clears it. */
    public final void selectTarget(int index) {
        Player.getInstance().target = index >= 0 && index < GameWorld.monsters.size()
                ? (Monster) GameWorld.monsters.elementAt(index) : null;
    }

    public final void stopAt(int index) {
        selectTarget(index);
    }

    public static boolean isBusy() {
        return GameState.blocked;
    }

    public static boolean isAttacking() {
        Monster target = Player.getInstance().target;
        return target != null && target.hp > 0;
    }

    public static void setWaiting(boolean on) {
        waiting = on;
    }

    public static boolean isWaiting() {
        return waiting;
    }

    public static boolean isSuspended() {
        return isWaiting();
    }

    /** Pauses the automation; the runner ends its run when a tick leaves it paused. */
    public static void pause(boolean on) {
        paused = on;
    }

    public static void standBy(boolean on) {
        pause(on);
    }

    public static void waitFor(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void sleep(int ms) {
        waitFor(ms);
    }

    public static void delay(long ms) {
        waitFor(ms);
    }
}
