/*
 * Sets up a console harness for the game package. Each input line is handled by the console, then
 * Scene.settle makes the scene's other names agree. place maps a world line's kind to a new object
 * in a scene or player list, the player, the map state class or a settings class. run either ticks
 * a new task through AutoAction.run, guarded by a goal that entry 7 sets earlier, or runs an
 * immediate entry and returns. effect, trail and frame spawn effects and advance the draw loop one
 * frame at a time.
 */
package app.game;

import app.game.angelchip.main.AngelChip;
import app.game.angelchip.main.MainScreen;
import java.util.Vector;
import standin.Console;

/**
 * The start: reads world lines and commands (see the README), runs the menu's entries, spawns
 * effects and trails and plays the draw loop.
 */
public final class AutoMenu extends Console {
    /**
     * Matched by lowercased simple name, so "gameconfig" yields GameConfig.class.
     */
    private static final Class[] SETTINGS = {GameConfig.class, Character.class, AutoAction.class, SkillAttackAction.class,
            AutoItemTask.class, SkillInfo.class, EffectFrame.class, KeyState.class, Network.class, WaitFlag.class, AngelChip.class};
    /**
     * Set by entry 7 and kept until the next task run takes it, so it guards exactly one run.
     */
    private QuestAction goal;

    public static void main(String[] args) throws Exception {
        new AutoMenu().start();
    }

    /** After each line, the other names of what the world set agree with it. */
    public void command(String line) {
        super.command(line);
        // Runs after the console has handled the line, so settle sees its changes.
        Scene.settle();
    }

    /**
     * Each branch returns at once; an unknown kind falls through to the settings search and then
     * yields null.
     */
    protected Object place(String kind) {
        Character self = Character.current();
        if (kind.equals("player")) {
            return self;
        } else if (kind.equals("map")) {
            return KeyState.class;
        } else if (kind.equals("char") || kind.equals("npc")) {
            return add(Scene.players, new Player());
        } else if (kind.equals("mob")) {
            return add(Scene.infos, new SkillInfo());
        } else if (kind.equals("info")) {
            return add(Scene.skills, new SkillInfo());
        } else if (kind.equals("member")) {
            return add(Scene.mobs, new MobEntry());
        } else if (kind.equals("point")) {
            return add(Scene.points, new Coord());
        } else if (kind.equals("buff")) {
            return add(self.buffs, new Buff());
        } else if (kind.equals("skill")) {
            Skill skill = (Skill) add(self.skills, new Skill());
            // The first skill placed becomes skill1, which castSkill uses when no skill index is
            // given.
            if (AutoAction.skill1 == null) {
                AutoAction.skill1 = skill;
            }
            return skill;
        } else if (kind.equals("item") || kind.equals("equip")) {
            Item item = new Item();
            // "item" goes into self.bag and "equip" into self.equipped.
            Character.put(kind.equals("item") ? self.bag : self.equipped, item);
            return item;
        }
        for (int i = 0; i < SETTINGS.length; i++) {
            if (SETTINGS[i].getSimpleName().toLowerCase().equals(kind)) {
                return SETTINGS[i];
            }
        }
        return null;
    }

    /**
     * Returns the object so that place can append and return it in one expression.
     */
    private static Object add(Vector list, Object o) {
        list.addElement(o);
        return o;
    }

    protected Object[] menu() {
        return new Object[] {new AutoAttackAction(), new SkillAttackAction(), new AutoHuntTask(), new LoseTask(),
                new AutoItemTask(-1, -1, ""), new HangTask(), new ReturnQuestAction(),
                "zone walk", "item pass", "item sequence", "auto-buy", "guide"};
    }

    protected void run(int n, int ticks, String[] args) {
        AutoAction task;
        if (n == 1) {
            task = new AutoAttackAction();
        } else if (n == 2) {
            SkillAttackAction attack = new SkillAttackAction();
            attack.setUp(arg(args, 0), arg(args, 1), arg(args, 2));
            task = attack;
        } else if (n == 3) {
            task = new AutoHuntTask();
        } else if (n == 4) {
            task = new LoseTask();
        } else if (n == 5) {
            task = new AutoItemTask(arg(args, 0), arg(args, 1), args.length > 2 ? args[2].replace('_', ' ') : "");
        } else if (n == 6) {
            task = new HangTask();
        } else {
            // Entries 7 to 12 return here, so only entries 1 to 6 reach the runner.
            if (n == 7) {
                goal = new ReturnQuestAction();
                System.out.println("goal " + goal + " above level " + Character.current().level);
            } else if (n == 8) {
                new AutoMoveTask().run();
            } else if (n == 9) {
                new ItemSweepTask().run();
            } else if (n == 10) {
                new DailyRoutineTask(arg(args, 0), arg(args, 1), arg(args, 2)).run();
            } else if (n == 11) {
                ItemPurchaser.buySupplies();
            } else if (n == 12) {
                GuideLoader.showGuide();
            } else {
                System.out.println("no entry " + n);
            }
            return;
        }
        QuestAction guard = goal;
        // The goal is cleared before the run because AutoAction.run leaves it set. Without this
        // step, one goal would guard every later run.
        goal = null;
        int done = AutoAction.run(task, ticks, guard);
        // The stop flag is tested first, so a run that stopped itself never reports its goal, even
        // if the goal also holds.
        System.out.println("= " + task + ": " + done + " ticks" + (AutoAction.stopped ? ", stopped itself"
                : guard != null && guard.isLevelAbove(Character.current()) ? ", goal " + guard + " held" : ""));
    }

    private static int arg(String[] args, int i) {
        // Missing arguments read as -1, unlike 0 in the other menu. "run 2" with no arguments
        // passes -1, -1, -1 to setUp.
        return i < args.length ? Integer.parseInt(args[i]) : -1;
    }

    protected void effect(String[] args) {
        EffectInstance.spawn((short) arg(args, 0), arg(args, 1), arg(args, 2), (byte) arg(args, 3), (short) arg(args, 4), arg(args, 5));
    }

    /** trail color headX,headY x,y ... */
    protected void trail(String[] args) {
        GameVector points = new GameVector();
        for (int i = 2; i < args.length; i++) {
            points.addElement(point(args[i]));
        }
        // Integer.decode accepts "0xff" or "#ff0000", but "0xFFFFFFFF" exceeds the int range and
        // throws NumberFormatException.
        TrailEffect.create(points, point(args[1]), Integer.decode(args[0]).intValue());
    }

    private static TrailPoint point(String xy) {
        String[] v = xy.split(",");
        // A token without a comma throws ArrayIndexOutOfBoundsException.
        return new TrailPoint(Integer.parseInt(v[0]), Integer.parseInt(v[1]), -1);
    }

    protected void frame() {
        // Pending removals are applied in updateAll, before drawAll, so a dropped effect is not
        // drawn this frame. The cached states and templates are purged after drawing.
        EffectList.updateAll();
        EffectList.drawAll(new Painter());
        EffectInstance.purgeStates();
        EffectInstance.purgeDefs();
        MainScreen.frameCount++;
    }
}
