package app.game;

import java.util.Vector;

/**
 * The task base: the travel, targeting and stop flag that the tasks share, and the runner that
 * ticks one task. A task overrides init, reset or resetState, and runTick, perform or update.
 */
public class AutoAction {
    public static Skill skill1;
    public static boolean skipAuto;
    public static long lastActionTime;
    public static final Vector targets = new Vector();
    public static final Vector targetMobs = targets;
    public static final Vector extras = new Vector();
    public static final Vector targetPlayers = extras;
    static boolean stopped;
    static boolean paused;

    public int targetMap = -1;
    public int zone = -1;
    public int x = -1;
    public int y = -1;
    public int targetState = -1;
    public int targetSub = -1;
    public int targetX = -1;
    public int targetY = -1;
    public boolean mapKnown;
    public boolean loop;
    private int targetIndex = -1;
    private int cooldown;

    /**
     * Runs the task: init, then at most ticks ticks, 100 ms apart, until the task stops itself or
     * the goal holds. Returns the ticks run.
     */
    public static int run(AutoAction task, int ticks, QuestAction goal) {
        task.init();
        int n = 0;
        try {
            while (n < ticks && !stopped && (goal == null || !goal.isLevelAbove(Character.current()))) {
                n++;
                task.runTick();
                waitFor(100L + Math.max(0, task.cooldown));
            }
        } catch (Exception e) {
            System.out.println("error in " + task + ": " + e);
        }
        return n;
    }

    public void init() {
        reset();
        resetState();
    }

    public void reset() {
        clearRun();
    }

    public void resetState() {
        clearRun();
    }

    private void clearRun() {
        stopped = false;
        targetIndex = -1;
        cooldown = 0;
        lastActionTime = 0L;
        targets.removeAllElements();
        extras.removeAllElements();
    }

    public void runTick() throws InterruptedException {
        perform();
    }

    public void perform() {
        update();
    }

    public void update() {
    }

    public final void setCooldown(int ms) {
        cooldown = ms;
    }

    public static boolean isPlayerDead() {
        return Character.current().hp <= 0;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setStopFlag(boolean stop) {
        stopped = stop;
    }

    public static void stop(boolean stop) {
        setStopFlag(stop);
    }

    public static void handleBusy(boolean stop) {
        setStopFlag(stop);
    }

    public static void cancel() {
        setStopFlag(true);
    }

    public final void stopAction() {
        setStopFlag(true);
    }

    public static void waitFor(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public static void sleep(long ms) {
        waitFor(ms);
    }

    /** Asks for the map, then the zone, then walks to (x, y); a negative zone or x is any. */
    public final void runAction(int map, int zone, int x, int y) {
        Character self = Character.current();
        if (KeyState.currentMap != map) {
            Network.instance().sendChangeMap(map, zone);
            WaitGates.waitGateJ();
        } else if (zone >= 0 && KeyState.zone != zone) {
            changeZone(zone);
        } else if (x >= 0 && (self.x != x || self.y != y)) {
            Character.moveTo(x, y);
        }
    }

    public final void goTo(int map, int zone, int x, int y) {
        runAction(map, zone, x, y);
    }

    public final void goToMap(int map, int zone, int x, int y) {
        runAction(map, zone, x, y);
    }

    public static void changeZone(int zone) {
        Network.instance().sendChannel(zone, -1);
        WaitGates.waitGateJ();
    }

    public static void goTo(int zone) {
        changeZone(zone);
    }

    public static void exitCurrentMap() {
        Network.instance().sendLeave();
    }

    public static void cancelMove() {
        exitCurrentMap();
    }

    public static void approach(Player player) {
        Character.moveTo(player.x, player.y);
    }

    public final void approach(SkillInfo target) {
        Character.moveTo(target.x, target.y);
    }

    public final boolean hasTargets() {
        for (int i = 0; i < targets.size(); i++) {
            if (((SkillInfo) targets.elementAt(i)).hp > 0) {
                return true;
            }
        }
        return false;
    }

    /** The live, active mob nearest to (x, y), or null. */
    public static SkillInfo findObjectAt(int x, int y) {
        SkillInfo nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < Scene.infos.size(); i++) {
            SkillInfo mob = (SkillInfo) Scene.infos.elementAt(i);
            int d = MathUtil.distance(x, y, mob.x, mob.y);
            if (mob.hp > 0 && mob.active && d < best) {
                nearest = mob;
                best = d;
            }
        }
        return nearest;
    }

    protected SkillInfo findTarget(Character character, int offset, int index, Character other, boolean enabled) {
        return findObjectAt(character.posX, character.posY);
    }

    /** With auto skill on, the current skill becomes the first ready one of the settings' list. */
    protected final void prepareSkill(int index, boolean enabled) {
        Vector skills = Character.current().skills;
        for (int i = 0; enabled && index < 0 && i < skills.size(); i++) {
            Skill skill = (Skill) skills.elementAt(i);
            if (!skill.isCooling() && GameConfig.skillList.contains(Integer.valueOf(skill.def.id))) {
                skill1 = skill;
                return;
            }
        }
    }

    public final void setTargetIndex(int index) {
        targetIndex = index;
    }

    /** The index of the live mob nearest to (x, y) within range of it, or -1. */
    public final int pickTarget(int x, int y, int range) {
        SkillInfo mob = range > 0 ? findObjectAt(x, y) : null;
        return mob != null && MathUtil.distance(x, y, mob.x, mob.y) <= range ? Scene.infos.indexOf(mob) : -1;
    }

    /**
     * Attacks the mob at index target (else the target index set, else the task's findTarget)
     * with the player's skill at index (else the current skill), walking up to it when out of range.
     */
    public final void castSkill(int index, int target) {
        Character self = Character.current();
        int at = target >= 0 ? target : targetIndex;
        SkillInfo mob = at >= 0 && at < Scene.infos.size() ? (SkillInfo) Scene.infos.elementAt(at)
                : findTarget(self, 0, index, null, GameConfig.autoSkill);
        Skill skill = index >= 0 && index < self.skills.size() ? (Skill) self.skills.elementAt(index) : skill1;
        if (skill == null || mob == null) {
            return;
        }
        if (MathUtil.abs(self.x - mob.x) > skill.rangeX || MathUtil.abs(self.y - mob.y) > skill.rangeY) {
            approach(mob);
        }
        targets.removeAllElements();
        extras.removeAllElements();
        targets.addElement(mob);
        Network.instance().sendSkill(skill.def.id);
        Network.instance().sendAttack(targets, extras, 1);
        if (System.currentTimeMillis() - skill.lastUsed >= skill.cooldown) {
            skill.lastUsed = System.currentTimeMillis();
            skill.pending = true;
        }
        lastActionTime = System.currentTimeMillis();
    }
}
