package app.tasks;

/**
 * The base of the tasks: travel, targeting, the stop flag and the runner that ticks a task.
 */
public class BaseTask {
    public static SkillSlot skill1;
    public static boolean ignoreRest;
    public static ObjectList areaTargets = new ObjectList();
    public static ObjectList areaExtra = new ObjectList();
    public static ObjectList cells = areaTargets;
    public static ObjectList targets = areaExtra;
    // The goal that guards the next run
    public static QuestTask goal;
    static boolean stopped;
    private static int route = -1;

    public int mapId;
    public int zoneId;
    public boolean anyZone;
    public int posX = -1;
    public int posY = -1;
    public int target;
    public int targetParam;
    public int targetX = -1;
    public int targetY = -1;
    public boolean loop;
    public long lastActionTime;
    private int targetId = -1;

    public void reset() {
        stopped = false;
        route = -1;
        this.targetId = -1;
        this.lastActionTime = 0L;
    }

    public void start() {
        reset();
    }

    public void execute() throws InterruptedException {
        update();
    }

    public void update() {
    }

    /**
     * Ticks the task up to ticks times, 100 ms apart, until it stops itself or the goal holds.
     * Returns the number of ticks run.
     */
    public final int run(int ticks) throws InterruptedException {
        QuestTask guard = goal;
        goal = null;
        int n = 0;
        while (n < ticks && !stopped && (guard == null || !guard.hasReachedLevel(Player.instance()))) {
            execute();
            ++n;
            pause(100L);
        }
        return n;
    }

    public static boolean isDead() {
        return Player.instance().hp <= 0;
    }

    public static boolean shouldStop() {
        return isDead();
    }

    public static boolean isBusy() {
        return isDead();
    }

    public static void setStopped(boolean value) {
        stopped = value;
    }

    // Sends the player home; with stop, the task stops too
    public static void returnHome(boolean stop) {
        NetworkSender.instance().returnHome();
        setStopped(stop);
    }

    public static void setWaiting(boolean value) {
        setStopped(value);
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public static void waitMs(long ms) {
        pause(ms);
    }

    public static void sleep(long ms) {
        pause(ms);
    }

    public final void rest() {
        NetworkSender.instance().rest();
    }

    public static void goBack() {
        NetworkSender.instance().goBack();
    }

    // Drops a map change that has not arrived
    public static void hold() {
        route = -1;
    }

    public static void resetNav() {
        hold();
    }

    public final boolean isBlocked() {
        return route != -1;
    }

    public static boolean battling() {
        return GameState.active;
    }

    /**
     * Asks for the map (waiting on the load gate), then the zone, then walks to (x, y); a
     * negative zone or place is left as it is.
     */
    public final void goTo(int map, int zone, int x, int y) {
        if (GameState.mapId != map) {
            route = map;
            NetworkSender.instance().changeMap(map, zone);
            SignalGate.waitLoad();
            if (GameState.mapId != map) {
                return;
            }
            route = -1;
        }
        if (zone >= 0 && GameState.zoneId != zone) {
            changeZone(zone);
        }
        if (x >= 0 && y >= 0 && (Player.instance().x != x || Player.instance().y != y)) {
            Player.moveTo(x, y);
        }
    }

    public final void moveTo(int map, int zone, int x, int y) {
        goTo(map, zone, x, y);
    }

    public final void navigate(int map, int zone, int x, int y) {
        goTo(map, zone, x, y);
    }

    public static void changeZone(int zone) {
        NetworkSender.instance().changeZone(zone, -1);
        SignalGate.waitLoad();
    }

    public final void gotoMap(int zone) {
        changeZone(zone);
    }

    public final void moveNear(Skill mob) {
        Player.moveTo(mob.x, mob.y);
    }

    public final void approach(Player player) {
        Player.moveTo(player.x, player.y);
    }

    public final void setTarget(int mobId) {
        this.targetId = mobId;
    }

    public final void setState(int mobId) {
        setTarget(mobId);
    }

    /**
     * The index of the nearest live mob of level filter (any when negative) within range (any
     * when 0 or less); the mob at index priority wins when it qualifies. -1 when there is none.
     */
    public static int selectMob(int filter, int range, int priority) {
        return pick(Player.instance().x, Player.instance().y, filter, range, priority);
    }

    private static int pick(int x, int y, int filter, int range, int priority) {
        int best = -1;
        int bestDist = 0;
        for (int i = 0; i < GameManager.mobs.size(); ++i) {
            Skill mob = (Skill) GameManager.mobs.elementAt(i);
            int dist = MathUtil.distance(x, y, mob.x, mob.y);
            if (mob.hp <= 0 || filter >= 0 && mob.level != filter || range > 0 && dist > range) {
                continue;
            }
            if (i == priority) {
                return i;
            }
            if (best < 0 || dist < bestDist) {
                best = i;
                bestDist = dist;
            }
        }
        return best;
    }

    public static Skill nearestMob(int x, int y) {
        int i = pick(x, y, -1, 0, -1);
        return i < 0 ? null : (Skill) GameManager.mobs.elementAt(i);
    }

    protected Skill findTarget(Player player, int skillId, int mobId, Player target, boolean strict) {
        if (mobId >= 0 && mobId < GameManager.mobs.size() && ((Skill) GameManager.mobs.elementAt(mobId)).hp > 0) {
            return (Skill) GameManager.mobs.elementAt(mobId);
        }
        return null;
    }

    // Keeps the chosen mob only when strict or when it is on the priority list
    protected final void applyPriority(int mobId, boolean strict) {
        setTarget(strict || Battle.priorityTargets.contains(Integer.valueOf(mobId)) ? mobId : -1);
    }

    /**
     * Attacks the target that findTarget picks (mobId, else the chosen one) with skill
     * skillIndex, or with the current skill when it is negative.
     */
    public final void attackAt(int skillIndex, int mobId) {
        Player self = Player.instance();
        int id = skillIndex >= 0 ? skillIndex : skill1 != null ? skill1.skill.id : -1;
        Skill mob = findTarget(self, id, mobId >= 0 ? mobId : this.targetId, null, false);
        if (id < 0 || mob == null) {
            return;
        }
        self.currentTarget = mob;
        NetworkSender.instance().useSkill(id);
        areaTargets.removeAllElements();
        areaExtra.removeAllElements();
        areaTargets.addElement(mob);
        NetworkSender.instance().sendMultiTarget(areaTargets, areaExtra, 1);
        this.lastActionTime = System.currentTimeMillis();
    }

    public final void attackMob(int skillIndex, int mobId) {
        attackAt(skillIndex, mobId);
    }
}
