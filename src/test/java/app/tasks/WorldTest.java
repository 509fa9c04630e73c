/*
 * Gives each app.tasks test a known starting world and a way to read what it prints. Before each
 * test it saves the record folder, points it at a new temporary directory, sets the static fields
 * of Player, GameManager, GameState, BaseTask, Battle and the effect and dialog classes to fixed
 * values, and sends System.out into a buffer. After each test it restores System.out and the
 * folder. Subclasses drive a fresh AutoMenu through lines(), or a task through run(); both return
 * only the output since the previous read. get and set reach non-public fields by reflection.
 */
package app.tasks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Resets the client's and the automation's static state; runs start lines, capturing output. */
abstract class WorldTest {
    /**
     * Taken when the instance is built, which JUnit does before each test method, so restore puts
     * back the stream that was live before fresh replaced it.
     */
    private final PrintStream out = System.out;
    private ByteArrayOutputStream buf;
    /**
     * Holds the record folder from before the test, so restore can put it back after fresh has
     * pointed it at a temporary directory.
     */
    private String records;
    AutoMenu menu;

    @BeforeEach
    void fresh() throws Exception {
        // The old value is saved before it is overwritten. Each test then gets its own new
        // directory, so records written by one test are never read by the next.
        records = standin.Records.folder;
        standin.Records.folder = Files.createTempDirectory("records").toString();
        Player.self = new Player();
        // One chained assignment, so all five flags become false.
        Player.autoReturn = Player.autoBuyPotions = Player.autoFarmOn = Player.hunting = Player.skillOn = false;
        Player.allowBoss = Player.allowSpecial = Player.healFirst = false;
        Player.targetFilter = Player.targetPriority = -1;
        Player.targetRange = 0;
        Player.hpPercent = 50;
        GameManager.mobs.clear();
        GameManager.players.clear();
        GameManager.npcs.clear();
        GameManager.party.clear();
        GameManager.spawns.clear();
        GameManager.checkIn = true;
        // active is cleared after enter, so the test begins with it false whatever enter left it
        // as.
        GameState.enter(0, 0);
        GameState.active = false;
        BaseTask.skill1 = null;
        BaseTask.goal = null;
        Battle.bangkill = Battle.usePriority = false;
        Battle.leveoff = 200;
        Battle.map = null;
        Battle.targetName = "";
        Battle.targetNames.clear();
        Battle.priorityTargets.clear();
        Battle.dropIds.clear();
        // AttackTask and AutoEffect reset their own static state through cinitclone, next to the
        // fields reset by hand here.
        AttackTask.cinitclone();
        AutoFarmTask.itemId = 0;
        AutoEffect.cinitclone();
        Effect.active.clear();
        Effect.pending.clear();
        DialogState.cancelled = false;
        standin.Server.delay = 50L;
        standin.Server.data = "stubs/data";
        // The menu is built only after every static has been reset.
        menu = new AutoMenu();
        buf = new ByteArrayOutputStream();
        // Autoflush is on and the encoding matches the UTF-8 decode in lines, so buf holds each
        // print as soon as it is made.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
    }

    @AfterEach
    void restore() {
        System.setOut(out);
        standin.Records.folder = records;
    }

    /** Runs the lines through the start and gives what was printed since the last call. */
    String lines(String... lines) throws Exception {
        // Commands run in order, each one seeing the state the earlier ones left.
        for (int i = 0; i < lines.length; ++i) {
            menu.command(lines[i]);
        }
        // Reading and then resetting means lines("a") followed by lines() returns "" the second
        // time.
        String s = buf.toString("UTF-8");
        buf.reset();
        return s;
    }

    /** Runs the task through the runner and gives what it printed. */
    String run(BaseTask t, int ticks) throws Exception {
        t.run(ticks);
        // Calling lines with no commands just drains what the task printed.
        return lines();
    }

    /**
     * Field.get is given null, so this reads static fields only, and getDeclaredField looks only
     * at c itself, not at its superclasses.
     */
    static Object get(Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    static void set(Object target, String name, Object value) throws Exception {
        // A Class argument means a static field of that class; any other object means a field of
        // that object's own runtime class.
        Class c = target instanceof Class ? (Class) target : target.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // A null receiver is what Field.set needs for a static field.
        f.set(target instanceof Class ? null : target, value);
    }
}
