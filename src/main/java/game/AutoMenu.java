/*
 * command clears item, lets the console handle the line, re-enters the map after a map line, and
 * stores a placed item at items[item.slot] in whichever array place chose. place returns the
 * object a world line fills, appending new ones to the world's lists. run ticks a task through
 * BaseTask.start for entries 1 to 6 and calls helpers for 7 to 12. effect, trail and frame drive
 * the effects.
 */
package game;

import game.angelchip.main.AngelChip;
import game.angelchip.main.GameCanvas;
import java.util.Vector;
import standin.Console;

/**
 * The start: reads world lines and commands from standard input (see standin.Console).
 * World kinds: player (the self player), char, mob, npc, member, drop, buff, skill (a new one
 * in its list; the first skill is skill1), bag, inventory, equipped (a new item at its slot),
 * map (state=map subState=zone), and the settings classes by their lowercased names.
 */
public final class AutoMenu extends Console {

    /**
     * Matched last in place by lowercased simple name; the class itself is returned.
     */
    private static final Class[] settings = new Class[] { BotUtil.class, BaseTask.class, AttackTask.class,
            AutoPotionTask.class, GameWorld.class, EffectFrame.class, AngelChip.class };
    private Item item;
    private Item[] items;

    public static void main(String[] args) throws Exception {
        new AutoMenu().start();
    }

    public void command(String line) {
        // Cleared first so only an item placed by this very line is stored afterwards.
        item = null;
        super.command(line);
        // Uses the state and subState the line just wrote; a bare "map" with no space is not
        // matched.
        if (line.startsWith("map ")) {
            GameState.enter(GameState.state, GameState.subState);
        }
        if (item != null) {
            // slot is read only now, after the line has filled it; a slot outside the chosen array
            // throws.
            items[item.slot] = item;
        }
    }

    protected Object place(String kind) {
        Player me = Player.getInstance();
        if (kind.equals("player")) {
            return me;
        } else if (kind.equals("map")) {
            return GameState.class;
        } else if (kind.equals("char")) {
            return add(GameWorld.players, new Player());
        } else if (kind.equals("mob")) {
            return add(GameWorld.monsters, new Monster());
        } else if (kind.equals("npc")) {
            return add(GameWorld.npcs, new Npc());
        } else if (kind.equals("member")) {
            return add(GameWorld.memberList, new ItemEntry());
        } else if (kind.equals("drop")) {
            return add(GameWorld.drops, new ItemEntry());
        } else if (kind.equals("buff")) {
            return add(me.buffs, new Buff());
        } else if (kind.equals("skill")) {
            // Each skill gets a new template shared as info, and Monster.list grows by one, the
            // old entries copied and this template appended.
            Skill skill = new Skill();
            skill.template = new Template();
            skill.info = skill.template;
            Template[] list = new Template[Monster.list.length + 1];
            System.arraycopy(Monster.list, 0, list, 0, Monster.list.length);
            list[Monster.list.length] = skill.template;
            Monster.list = list;
            // The first skill placed becomes skill1, which castSkill falls back to.
            if (BaseTask.skill1 == null) {
                BaseTask.skill1 = skill;
            }
            return add(me.skills, skill);
        } else if (kind.equals("bag") || kind.equals("inventory") || kind.equals("equipped")) {
            // Remembers the target array; command stores the item there once the line has set its
            // slot.
            items = kind.equals("bag") ? me.bag : kind.equals("inventory") ? me.inventory : me.equipped;
            item = new Item();
            item.info = new Template();
            return item;
        }
        for (int i = 0; i < settings.length; i++) {
            if (settings[i].getSimpleName().toLowerCase().equals(kind)) {
                return settings[i];
            }
        }
        // An unknown kind gives null.
        return null;
    }

    private static Object add(Vector list, Object o) {
        list.addElement(o);
        return o;
    }

    protected Object[] menu() {
        return new Object[] { new ManualAttackTask(), new AttackTask(), new AutoBattle(), new LoseTask(),
                new AutoPotionTask(-1, -1, ""), new HangTask(), new QuestReturnTask(),
                "zone walk", "item pass", "item sequence", "auto-buy", "guide" };
    }

    /**
     * Integer.decode accepts 0x10 or #10 as 16, and reads a leading 0 as octal, so "010" gives 8.
     */
    private static int arg(String[] args, int i, int otherwise) {
        return i < args.length ? Integer.decode(args[i]).intValue() : otherwise;
    }

    /**
     * Entries 1 to 6 set task and fall through to start; the others act and return. For entry 2,
     * missing arguments give -1 and the current screen and zone.
     */
    protected void run(int n, int ticks, String[] args) {
        BaseTask task;
        if (n == 1) {
            task = new ManualAttackTask();
        } else if (n == 2) {
            AttackTask attack = new AttackTask();
            attack.init(arg(args, 0, -1), arg(args, 1, GameState.screen), arg(args, 2, GameState.zoneId));
            task = attack;
        } else if (n == 3) {
            task = new AutoBattle();
        } else if (n == 4) {
            task = new LoseTask();
        } else if (n == 5) {
            task = new AutoPotionTask(arg(args, 0, -1), arg(args, 1, -1), args.length > 2 ? args[2] : "");
        } else if (n == 6) {
            task = new HangTask();
        } else {
            if (n == 7) {
                BaseTask.goal = new QuestReturnTask();
                System.out.println("goal " + BaseTask.goal + " set at score " + Player.getInstance().score);
            } else if (n == 8) {
                new AutoTargetTask().run();
            } else if (n == 9) {
                new SweepTask().run();
            } else if (n == 10) {
                new ScheduledActionsTask(arg(args, 0, 0), arg(args, 1, 0), arg(args, 2, 0)).run();
            } else if (n == 11) {
                ItemAutoBuy.autoBuyItems();
            } else if (n == 12) {
                GuideLoader.showGuide();
            } else {
                System.out.println("no entry " + n);
            }
            return;
        }
        // start calls begin, then ticks until the task stops, the automation pauses or the goal
        // holds.
        int done = task.start(ticks);
        Player me = Player.getInstance();
        // A held goal wins over a stop, and a run that used up its ticks adds nothing.
        String end = BaseTask.goal != null && BaseTask.goal.isAbove(me) ? ", goal held at score " + me.score
                : task.stopped || BaseTask.paused ? ", stopped" : "";
        System.out.println("< " + task + ": " + done + " ticks" + end + "; at map " + GameState.state + " zone "
                + GameState.subState + " (" + me.x + "," + me.y + ")");
        // The runner leaves goal set, so it is cleared here to guard only this run.
        BaseTask.goal = null;
    }

    protected void effect(String[] args) {
        // Missing numbers give 0, except the fourth and sixth, which give 1.
        EffectAnim.spawn((short) arg(args, 0, 0), arg(args, 1, 0), arg(args, 2, 0), (byte) arg(args, 3, 1),
                (short) arg(args, 4, 0), arg(args, 5, 1));
    }

    protected void trail(String[] args) {
        ObjectVector points = new ObjectVector();
        for (int i = 2; i < args.length; i++) {
            points.addElement(point(args[i]));
        }
        // The first argument goes through Integer.decode, so hex works, but a value beyond int
        // throws.
        TrailEffect.spawn(points, point(args[1]), Integer.decode(args[0]).intValue());
    }

    /**
     * Splits at the first comma into a Point with parent -1; no comma makes substring throw.
     */
    private static Point point(String xy) {
        int comma = xy.indexOf(',');
        return new Point(Integer.parseInt(xy.substring(0, comma)), Integer.parseInt(xy.substring(comma + 1)), -1);
    }

    /**
     * Updates, draws to a new Graphics, purges the effect data and definitions, then counts the
     * frame.
     */
    protected void frame() {
        Effect.updateAll();
        Effect.drawAll(new Graphics());
        EffectAnim.purgeData();
        EffectAnim.purgeDefs();
        GameCanvas.frameCounter++;
    }
}
