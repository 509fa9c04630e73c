/*
 * Shared helper for the game tests. world() puts the GameWorld lists, the Player singleton, the
 * bot, task and effect statics, the frame counter and the thread locks back to fixed values, and
 * points the record folder at a new temporary directory. listen and heard capture System.out, and
 * run feeds command lines to a new AutoMenu inside one capture. heard puts back the stream that
 * listen saved, so the two must be called in pairs.
 */
package game;

import game.angelchip.main.GameCanvas;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

/** Resets the static world between tests and drives the start, capturing what it prints. */
final class Fresh {

    static void world() throws Exception {
        GameWorld.monsters.removeAllElements();
        GameWorld.players.removeAllElements();
        GameWorld.npcs.removeAllElements();
        GameWorld.memberList.removeAllElements();
        GameWorld.drops.removeAllElements();
        GameWorld.skillNames = new String[] { "s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7" };
        // Both point to the same eight-name array.
        GameWorld.skillEffects = GameWorld.skillNames;
        GameWorld.checkIn = true;
        AttackTask.cinitclone();
        // The one Player instance carries over between tests, so its fields are reset one by one.
        Player me = Player.getInstance();
        me.id = 1;
        me.name = "Ana";
        me.x = 100;
        me.y = 100;
        me.hp = 500;
        me.maxHp = 1000;
        me.level = 1;
        me.score = 0;
        me.faction = 0;
        me.dead = false;
        me.target = null;
        me.status = new Template();
        me.skills.removeAllElements();
        me.buffs.removeAllElements();
        // Bag, inventory and equipped each get 20 empty slots.
        me.bag = new Item[20];
        me.inventory = new Item[20];
        me.equipped = new Item[20];
        Player.botReady = false;
        Player.autoMode = false;
        Player.autoSkill = false;
        Player.needsRestock = false;
        Player.stopRequested = false;
        Player.potions = 0;
        Monster.list = new Template[0];
        BaseTask.skill1 = null;
        BaseTask.goal = null;
        BaseTask.paused = false;
        BotUtil.leveoff = 1000;
        BotUtil.multiTarget = false;
        BotUtil.targets.removeAllElements();
        BotUtil.sweepIds.removeAllElements();
        BotUtil.groupName = null;
        BotUtil.groupMembers.removeAllElements();
        // Map 5 zone 1 is the start place the tests expect to return to, for example the "->
        // sendRequest 5 1" in the auto-attack test.
        GameState.enter(5, 1);
        GameState.blocked = false;
        Effect.active.removeAllElements();
        Effect.pending.removeAllElements();
        GameCanvas.frameCounter = 0;
        LoseTask.clears();
        EffectAnim.cinitclone();
        // Locks left held by an earlier test, such as a travel that timed out, are released so
        // they cannot block this one.
        ThreadGate.resetLocks();
        standin.Server.delay = 50L;
        // Each call makes a new directory. The previous folder value is not kept.
        standin.Records.folder = Files.createTempDirectory("game-records").toString();
    }

    /**
     * A single static pair allows one capture at a time, since a second listen would overwrite
     * saved.
     */
    private static PrintStream saved;
    private static ByteArrayOutputStream bytes;

    /** Starts capturing what is printed. */
    static void listen() throws Exception {
        saved = System.out;
        bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
    }

    /** Stops capturing and returns what was printed since listen. */
    static String heard() throws Exception {
        System.setOut(saved);
        String out = bytes.toString("UTF-8");
        // What was captured is also printed to the real stream, so it still shows in the test log.
        saved.print(out);
        return out;
    }

    /** Runs the lines through the start and returns what it printed. */
    static String run(String... lines) throws Exception {
        listen();
        try {
            AutoMenu menu = new AutoMenu();
            for (int i = 0; i < lines.length; i++) {
                menu.command(lines[i]);
            }
        } finally {
            // Returning in finally means the output gathered so far is returned and System.out is
            // restored even when a command throws, and that exception does not reach the caller.
            return heard();
        }
    }
}
