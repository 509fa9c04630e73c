/*
 * Drives the automation from the standin.Console base class. place turns a kind word into a new
 * world object appended to its list, the self player, or a settings class. run builds the task for
 * entries 1 to 6 and ticks it through Action.run. Entry 7 only stores a goal, which the next task
 * run takes and clears, so a goal guards exactly one run. effect and trail parse their arguments
 * and spawn what they describe, and frame performs one step of the draw loop.
 */
package game.core;

import game.core.angelchip.main.AngelChip;
import game.core.angelchip.main.Logger;

/**
 * The start: world lines fill the stand-in client, the menu's entries run the tasks through
 * the task base's runner, and effect, trail and frames drive the client's draw loop.
 */
public final class AutoMenu extends standin.Console {
    /**
     * Parallel arrays: the name at index i resolves to the class at index i, so both must keep the
     * same length (ten) and order. Matching is exact and case-sensitive, so "map" gives
     * GameState.class but "Map" gives null.
     */
    private static final String[] SETTINGS = {"combat", "levelmanager", "timedattackaction", "autoitemtask",
            "threadgate", "interrupt", "angelchip", "ability", "map", "world"};
    private static final Class[] CLASSES = {Combat.class, LevelManager.class, TimedAttackAction.class,
            AutoItemTask.class, ThreadGate.class, Interrupt.class, AngelChip.class, Ability.class, GameState.class,
            World.class};
    /**
     * Null means the next run has no goal; run hands this to one task run and resets it to null.
     */
    private Goal goal;

    public static void main(String[] args) throws Exception {
        new AutoMenu().start();
    }

    /**
     * "player" returns the existing self rather than a new object, and "item" or "worn" choose
     * between the bag and the worn list. Kinds that none of the branches handle fall through to
     * the settings names; unmatched words return null.
     */
    protected Object place(String kind) throws Exception {
        Player self = Player.current();
        if (kind.equals("player")) {
            return self;
        } else if (kind.equals("char")) {
            return add(World.players, new Player());
        } else if (kind.equals("monster")) {
            return add(World.monsters, new Monster());
        } else if (kind.equals("mob")) {
            return add(World.mobs, new Mob());
        } else if (kind.equals("point")) {
            return add(World.points, new Point());
        } else if (kind.equals("buff")) {
            return add(self.buffs, new Buff());
        } else if (kind.equals("item") || kind.equals("worn")) {
            Item item = new Item();
            Player.put(kind.equals("item") ? self.bag : self.worn, item);
            return item;
        } else if (kind.equals("skill")) {
            Skill skill = new Skill();
            // The skill table grows by one copy per placed skill: with two skills the new table
            // has length 3 and the new skill sits at index 2, so setSkill(2) selects it.
            Skill[] table = new Skill[Monster.skills.length + 1];
            System.arraycopy(Monster.skills, 0, table, 0, Monster.skills.length);
            table[Monster.skills.length] = skill;
            Monster.skills = table;
            // The first placed skill becomes the current one, so an attack works without a
            // setSkill call.
            if (Action.skill1 == null) {
                Action.skill1 = skill;
            }
            return add(self.skills, skill);
        }
        for (int i = 0; i < SETTINGS.length; i++) {
            if (SETTINGS[i].equals(kind)) {
                return CLASSES[i];
            }
        }
        return null;
    }

    private static Object add(java.util.Vector list, Object o) {
        list.addElement(o);
        return o;
    }

    protected Object[] menu() {
        return new Object[] {new AutoAttackAction(), new TimedAttackAction(), new AutoBot(), new LoseState(),
                new AutoItemTask(0, 0, ""), new HangTask(), new QuestReturnAction(),
                "zone walk", "item pass", "item sequence", "auto-buy", "guide"};
    }

    /**
     * Entries 8 to 12 run at once and leave task null; entry 7 only sets the goal; other numbers
     * print a notice. The closing wait and state line follow every entry.
     */
    protected void run(int n, int ticks, String[] args) throws Exception {
        Action task = null;
        if (n == 1) {
            task = new AutoAttackAction();
        } else if (n == 2) {
            TimedAttackAction t = new TimedAttackAction();
            t.configure(arg(args, 0), arg(args, 1), arg(args, 2));
            task = t;
        } else if (n == 3) {
            task = new AutoBot();
        } else if (n == 4) {
            task = new LoseState();
        } else if (n == 5) {
            task = new AutoItemTask(arg(args, 0), arg(args, 1), args.length > 2 ? args[2].replace('_', ' ') : "");
        } else if (n == 6) {
            task = new HangTask();
        } else if (n == 7) {
            goal = new QuestReturnAction();
            System.out.println("= goal " + goal + " set at level " + Player.current().level);
        } else if (n == 8) {
            new TargetWatcher().run();
        } else if (n == 9) {
            new BuffTask().run();
        } else if (n == 10) {
            new SequenceTask(arg(args, 0), arg(args, 1), arg(args, 2)).run();
        } else if (n == 11) {
            AutoBuyer.autoBuy();
        } else if (n == 12) {
            GuideLoader.showGuide();
        } else {
            System.out.println("no entry " + n);
        }
        if (task != null) {
            // The goal is taken before the run, so it is cleared even if the run throws.
            Goal g = goal;
            goal = null;
            int done = task.run(ticks, g);
            // Outcome rule: busy means the task stopped the auto itself; otherwise fewer ticks
            // than asked with a goal means the goal held (Action.run breaks before ticking). For
            // example, 50 ticks and a goal holding at the 12th check give "12 ticks, goal held".
            System.out.println("= " + task + ": " + done + " ticks, "
                    + (Action.busy ? "stopped itself" : g != null && done < ticks ? "goal " + g + " held" : "out of ticks"));
        }
        // Waits one server delay plus 50 ms before printing map, zone, position and level; this
        // also happens for entries that run no task.
        Action.sleep(standin.Server.delay + 50L);
        System.out.println("= at map " + GameState.state + " zone " + GameState.subState + ", x " + Player.current().x
                + " y " + Player.current().y + ", level " + Player.current().level);
    }

    /**
     * A missing argument gives 0; a non-numeric one throws NumberFormatException.
     */
    private static int arg(String[] args, int i) {
        return args.length > i ? Integer.parseInt(args[i]) : 0;
    }

    protected void effect(String[] args) throws Exception {
        // Six arguments are parsed in order as short, int, int, byte, short and int; fewer throw
        // ArrayIndexOutOfBoundsException, and out-of-range values for the short or byte throw
        // NumberFormatException.
        AutoEffect.spawn(Short.parseShort(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]),
                Byte.parseByte(args[3]), Short.parseShort(args[4]), Integer.parseInt(args[5]));
    }

    protected void trail(String[] args) throws Exception {
        ObjectVector points = new ObjectVector();
        for (int i = 2; i < args.length; i++) {
            points.addElement(node(args[i]));
        }
        // The colour is decoded as a long and then truncated, so "0xFFFFFFFF" gives -1. args[1] is
        // the head node and args[2] onward become the point list.
        EffectTrail.spawn(points, node(args[1]), Long.decode(args[0]).intValue());
    }

    private static TrailNode node(String xy) {
        // Splits at the first comma; with no comma, indexOf gives -1 and substring throws.
        int comma = xy.indexOf(',');
        return new TrailNode(Integer.parseInt(xy.substring(0, comma)), Integer.parseInt(xy.substring(comma + 1)), -1);
    }

    /**
     * Updating first also drops pending effects, so removed effects are not drawn; the purges and
     * the frame count come after drawing.
     */
    protected void frame() {
        Effect.updateAll();
        Effect.drawAll(new Graphics());
        AutoEffect.purgeData();
        AutoEffect.purgeSheets();
        Logger.frameCount++;
    }
}
