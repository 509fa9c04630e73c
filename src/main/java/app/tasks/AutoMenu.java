/*
 * Runs the automation from standard input. command clears placed, lets the console handle the
 * line, then settles whatever place recorded, putting it under the fields the tasks read. run
 * starts a numbered entry: entries 1 to 6 build a task and tick it with BaseTask.run, entry 7 sets
 * the goal that guards that run, and 8 to 12 call helpers directly. effect and trail spawn effects
 * from argument lists, and frame advances and draws the live effects once, then prunes the effect
 * caches.
 */
package app.tasks;

import app.tasks.angelchip.main.AngelChip;
import app.tasks.angelchip.main.GameScreen;

/**
 * The start: reads world lines and commands from standard input (see standin.Console).
 */
public final class AutoMenu extends standin.Console {
    /**
     * place matches these by lowercased simple name and returns the class itself, not an instance;
     * that return skips placed, so settle never sees a settings class.
     */
    private static final Class[] SETTINGS = {Battle.class, BaseTask.class, AttackTask.class, AutoFarmTask.class, Ability.class, GameManager.class, AngelChip.class, DialogState.class};
    private static final String[] LABELS = {"zone walk", "item pass", "item sequence", "auto-buy", "guide"};
    private Object placed;

    public static void main(String[] args) throws Exception {
        new AutoMenu().start();
    }

    public void command(String line) {
        // Cleared first so an object placed by an earlier line is not settled a second time.
        this.placed = null;
        super.command(line);
        if (this.placed != null) {
            settle(this.placed);
        }
    }

    /**
     * Kinds: player (the self player), char, mob, npc, point, item (into the bag), equip (into
     * the equipment at its slot), skill, member, buff, map or state, and the settings classes.
     */
    protected Object place(String kind) throws Exception {
        Player self = Player.instance();
        Object o = null;
        if (kind.equals("player")) {
            o = self;
        } else if (kind.equals("char")) {
            GameManager.players.addElement(o = new Player());
        } else if (kind.equals("mob")) {
            GameManager.mobs.addElement(o = new Skill());
        } else if (kind.equals("npc")) {
            GameManager.npcs.addElement(o = new Npc());
        } else if (kind.equals("point")) {
            GameManager.spawns.addElement(o = new Point());
        } else if (kind.equals("member")) {
            GameManager.party.addElement(o = new PlayerSlot());
        } else if (kind.equals("buff")) {
            self.buffs.addElement(o = new Buff());
        } else if (kind.equals("skill")) {
            self.skillSlots.addElement(o = new SkillSlot());
            // Only the first skill placed becomes skill1, the default that BaseTask.attackAt falls
            // back to when no skill index is given.
            if (BaseTask.skill1 == null) {
                BaseTask.skill1 = (SkillSlot) o;
            }
        } else if (kind.equals("item")) {
            // The item takes the first empty bag position, with index and slot both set to it;
            // with a full bag o stays null, so the item is neither kept nor settled.
            ItemSlot slot = new ItemSlot();
            for (int i = 0; i < self.bag.length && o == null; ++i) {
                if (self.bag[i] == null) {
                    self.bag[i] = slot;
                    slot.index = slot.slot = i;
                    o = slot;
                }
            }
        } else if (kind.equals("equip")) {
            // Not stored here: settle puts it into the stash at its slot once the line has filled
            // slot.
            o = new ItemSlot();
        } else if (kind.equals("map") || kind.equals("state")) {
            o = GameState.class;
        } else {
            // Settings classes are checked last, so a settings name equal to one of the kinds
            // above would never match.
            for (int i = 0; i < SETTINGS.length; ++i) {
                if (SETTINGS[i].getSimpleName().toLowerCase().equals(kind)) {
                    return SETTINGS[i];
                }
            }
        }
        this.placed = o;
        return o;
    }

    // Puts what a world line filled under each name the files read it by
    private void settle(Object o) {
        // A map or state line re-enters using the mapId and zoneId the line has just written.
        if (o == GameState.class) {
            GameState.enter(GameState.mapId, GameState.zoneId);
        } else if (o instanceof PlayerSlot && ((PlayerSlot) o).player != null) {
            // A party member with a player settles that player, so it gets the same position and
            // name handling as a placed player.
            settle(((PlayerSlot) o).player);
        } else if (o instanceof Player) {
            Player p = (Player) o;
            // Passes the player's own coordinates to at and copies name into playerName, since
            // tasks read the player under both names.
            p.at(p.x, p.y);
            p.playerName = p.name;
        } else if (o instanceof Npc && ((Npc) o).pos != null) {
            ((Npc) o).posX = ((Npc) o).pos.x;
            ((Npc) o).posY = ((Npc) o).pos.y;
        } else if (o instanceof SkillSlot) {
            // The skill's id indexes the templates array directly, so the skill is found there by
            // id afterwards.
            Skill.templates[((SkillSlot) o).skill.id] = ((SkillSlot) o).skill;
        } else if (o instanceof ItemSlot && Player.instance().bag[((ItemSlot) o).index] != o) {
            ItemSlot slot = (ItemSlot) o;
            slot.index = slot.slot;
            Player.instance().stash[slot.slot] = slot;
        }
    }

    /**
     * Twelve entries matching run's numbers 1 to 12: seven tasks, then the five labels for entries
     * 8 to 12.
     */
    protected Object[] menu() {
        return new Object[] {new AutoAttackTask(), new AttackTask(), new AutoBattle(), new LoseStage(), new AutoFarmTask(0, 0, ""), new HangLevelTask(), new QuestReturnTask(), LABELS[0], LABELS[1], LABELS[2], LABELS[3], LABELS[4]};
    }

    /**
     * Parses args[i] as a decimal int, or returns def when the list is too short; text that is not
     * a number throws NumberFormatException.
     */
    private static int arg(String[] args, int i, int def) {
        return i < args.length ? Integer.parseInt(args[i]) : def;
    }

    /**
     * For entry 2 with args {"3"}, configure gets 3 plus the current mapId and zoneId; entry 5
     * turns underscores in its third argument into spaces.
     */
    protected void run(int n, int ticks, String[] args) throws Exception {
        BaseTask task = null;
        if (n == 1) {
            AutoAttackTask t = new AutoAttackTask();
            t.start();
            task = t;
        } else if (n == 2) {
            AttackTask t = new AttackTask();
            t.configure(arg(args, 0, 0), arg(args, 1, GameState.mapId), arg(args, 2, GameState.zoneId));
            task = t;
        } else if (n == 3) {
            AutoBattle t = new AutoBattle();
            t.resetState();
            task = t;
        } else if (n == 4) {
            LoseStage t = new LoseStage();
            t.startLoseStage();
            task = t;
        } else if (n == 5) {
            task = new AutoFarmTask(arg(args, 0, 0), arg(args, 1, 0), args.length > 2 ? args[2].replace('_', ' ') : "");
        } else if (n == 6) {
            task = new HangLevelTask();
        } else if (n == 7) {
            // Only sets the goal: the next BaseTask.run reads it once and clears it, so it guards
            // a single run.
            BaseTask.goal = new QuestReturnTask();
            System.out.println("= " + BaseTask.goal + " guards the next run, quest count " + Player.instance().questCount);
        } else if (n == 8) {
            new TurnWatcher().run();
        } else if (n == 9) {
            new ItemCollector().run();
        } else if (n == 10) {
            new UseItemsTask(arg(args, 0, 0), arg(args, 1, 0), arg(args, 2, 0)).run();
        } else if (n == 11) {
            ItemHelper.equipMissingItems();
        } else if (n == 12) {
            GuideHelper.showGuide();
        } else {
            System.out.println("no entry " + n);
        }
        if (task != null) {
            // Read before task.run, because run clears BaseTask.goal; this copy lets the end line
            // report whether the goal held.
            QuestTask guard = BaseTask.goal;
            int done = task.run(ticks);
            // Lets the answers to the last requests arrive
            BaseTask.pause(2 * standin.Server.delay);
            boolean held = guard != null && guard.hasReachedLevel(Player.instance());
            // A stop wins, with held appended when the goal also holds; otherwise a held goal,
            // else the run used up its ticks.
            String end = BaseTask.stopped ? held ? "stopped, goal held" : "stopped" : held ? "goal held" : "tick limit";
            System.out.println("= " + task + ": " + done + " ticks, " + end);
        } else if (n >= 8 && n <= 11) {
            System.out.println("= " + LABELS[n - 8] + " done, map " + GameState.mapId + " zone " + GameState.zoneId + " at " + Player.instance().x + "," + Player.instance().y);
        }
    }

    /**
     * Six numbers, each 0 when missing; the first and fifth are cut to short and the fourth to
     * byte, so larger values wrap.
     */
    protected void effect(String[] a) throws Exception {
        AutoEffect.spawn((short) arg(a, 0, 0), arg(a, 1, 0), arg(a, 2, 0), (byte) arg(a, 3, 0), (short) arg(a, 4, 0), arg(a, 5, 0));
    }

    /**
     * a[0] is decoded as a long, so a 0x prefix works, then cut to int; a[1] is the start point
     * and a[2] onward the listed points, so "0x10 5,6 7,8" passes 16, point 5,6 and one listed
     * point 7,8.
     */
    protected void trail(String[] a) throws Exception {
        ObjectList points = new ObjectList();
        for (int i = 2; i < a.length; ++i) {
            points.addElement(point(a[i]));
        }
        TrailEffect.spawnTrail(points, point(a[1]), Long.decode(a[0]).intValue());
    }

    /**
     * Splits at the first comma into x and y with parent -1; text with no comma makes substring
     * throw.
     */
    private static TrailPoint point(String s) {
        int comma = s.indexOf(',');
        return new TrailPoint(Integer.parseInt(s.substring(0, comma)), Integer.parseInt(s.substring(comma + 1)), -1);
    }

    /**
     * One frame: update all effects, which also drops the pending ones, draw them to a new
     * Renderer, prune images and definitions, then count the frame.
     */
    protected void frame() {
        Effect.updateAll();
        Effect.drawAll(new Renderer());
        AutoEffect.pruneImages();
        AutoEffect.pruneDefs();
        ++GameScreen.frameCount;
    }
}
