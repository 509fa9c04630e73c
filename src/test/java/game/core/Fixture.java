/*
 * Shared support for the game.core tests. reset() puts back the static state of the player, the
 * world, combat, the tasks, the gates and the effects before each test, and gives each test a new
 * record folder. capture() and printed() swap System.out for a buffer and then restore it, and
 * they must be called in pairs with no nesting. run() sends each line to an AutoMenu's command
 * method, in order, and returns what was printed.
 */
package game.core;

import game.core.angelchip.main.AngelChip;
import game.core.angelchip.main.Logger;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/** Resets the static state that the tests set, and drives the start with its own lines. */
final class Fixture {
    /**
     * Replaced in every reset, so the tests always talk to a new menu.
     */
    static AutoMenu menu;

    static void reset() {
        // The sleep is longer than the server's delay, so answers scheduled by the previous test
        // land before the state is cleared and not after.
        Action.sleep(standin.Server.delay + 50L);
        menu = new AutoMenu();
        Player.self = new Player();
        Player.autoPlay = Player.canUseSkill = Player.ready = Player.autoHunt = false;
        Player.allowBuffs = Player.allowHeal = Player.allowPetTarget = Player.skillsOn = false;
        Player.healPercent = 0;
        World.players.removeAllElements();
        World.monsters.removeAllElements();
        World.mobs.removeAllElements();
        World.points.removeAllElements();
        World.checkIn = true;
        Monster.skills = new Skill[0];
        Action.skill1 = null;
        Action.busy = false;
        GameState.enter(0, 0);
        GameState.stopped = false;
        GameState.readyMaps.removeAllElements();
        Combat.leveoff = 999;
        Combat.usable.removeAllElements();
        Combat.pendingList.removeAllElements();
        Combat.pending = false;
        Combat.endBattle();
        // busy is cleared again after Combat.endBattle, so it is false whatever that call leaves.
        Action.busy = false;
        LevelManager.masterName = "";
        LevelManager.requiredMobs.removeAllElements();
        LevelManager.currentMap = null;
        TimedAttackAction.cinitclone();
        TimedAttackAction.checkdd = false;
        Ability.vbl = false;
        AutoItemTask.itemId = 0;
        ThreadGate.releaseAll();
        Interrupt.requested = false;
        Effect.active.removeAllElements();
        Effect.pending.removeAllElements();
        AutoEffect.clears();
        AutoEffect.cinitclone();
        Logger.frameCount = 0;
        AngelChip.mode = 0;
        // The nanoTime suffix gives every test its own folder, so saved records never reach the
        // next test. The folder is not created here.
        standin.Records.folder = new File(System.getProperty("java.io.tmpdir"), "game.core-test-" + System.nanoTime()).getPath();
    }

    private static PrintStream old;
    private static ByteArrayOutputStream buf;

    /** Starts capturing what is printed. */
    static void capture() {
        // The current stream is saved so that printed() can restore it. A second capture() before
        // printed() would overwrite it.
        old = System.out;
        buf = new ByteArrayOutputStream();
        try {
            // Autoflush is on, so everything printed is already in the buffer when printed() reads
            // it.
            System.setOut(new PrintStream(buf, true, "UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Ends the capture and returns what was printed. */
    static String printed() {
        // System.out is restored before decoding, so it comes back even if decoding throws.
        System.setOut(old);
        try {
            return new String(buf.toByteArray(), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the lines through the start and returns what they printed. */
    static String run(String... lines) {
        capture();
        for (int i = 0; i < lines.length; i++) {
            menu.command(lines[i]);
        }
        return printed();
    }

    /** The self player and a map 5, zone 2 to stand on. */
    static String[] self = {"player id=1 name=Me x=100 y=100 posX=100 posY=100 hp=300 maxHp=500 level=10",
            "map mode=5 state=5 mapId=2 subState=2 spot=2"};

    /**
     * Runs the lines of first and then the other lines as one command sequence. For example, self
     * plus "run 1 2" sends three lines.
     */
    static String run(String[] first, String... lines) {
        String[] all = new String[first.length + lines.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(lines, 0, all, first.length, lines.length);
        return run(all);
    }
}
