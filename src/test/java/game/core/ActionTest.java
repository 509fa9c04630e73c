/*
 * Checks the Action task base: travelling to a map and zone, choosing a target, the reasons run
 * stops early, and the branches of AutoAttackAction and TimedAttackAction. Before each test,
 * Fixture.reset() clears the shared static state and Fixture.self places the player at (100,100)
 * on map 5, zone 2. Commands are sent through Fixture.run, and the helpers tick and run below
 * drive a task directly and capture what it prints. The assertions match substrings of that
 * output, such as "-> changeMap 3 7", together with fields of GameState and Player.
 */
package game.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The task base: travel, targeting, the runner's stops, and the attack tasks' branches. */
class ActionTest {

    @BeforeEach
    void reset() {
        Fixture.reset();
        Fixture.run(Fixture.self);
    }

    @Test
    void travelAsksForTheMapAndZoneWaitsForTheLoadThenMoves() {
        long start = System.currentTimeMillis();
        // In "run 2 1 0 7 3", the last two numbers are map 7 and zone 3, which come out as
        // "changeMap 3 7".
        String out = Fixture.run("run 2 1 0 7 3");
        assertTrue(System.currentTimeMillis() - start < 1500L, "the map-load gate was notified");
        assertTrue(out.contains("-> changeMap 3 7\n"));
        assertEquals(7, GameState.mode);
        assertEquals(3, GameState.mapId);

        // The player is already on map 7 after the previous run, so only the zone is sent, with -1
        // in place of the map.
        out = Fixture.run("run 2 1 0 7 4");
        assertTrue(out.contains("-> changeMap 4 -1\n"), "only the zone when on the map");

        TimedAttackAction t = new TimedAttackAction();
        t.configure(0, 7, 4);
        t.targetX = 40;
        t.targetY = 50;
        out = Fixture.run("skill info.id=1");
        // travelTo moves the player to (40,50). The 200 ms sleep gives the delayed answer time to
        // update posX.
        Action.travelTo(7, 4, 40, 50);
        Action.sleep(200L);
        assertEquals(40, Player.current().posX);
        // A zone of -2 asks for no change, so the state stays at 7.
        Action.travelTo(7, -2, 40, 50);
        assertEquals(7, GameState.state, "a negative zone is any zone, and nothing is asked");
    }

    @Test
    void autoAttackAnchorsWhereItStartsAndTravelsBackWithAutoPlay() throws Exception {
        Fixture.run("skill info.id=11", "monster x=100 y=100");
        AutoAttackAction task = new AutoAttackAction();
        // Starting the task records the player's position at that moment, on map 5, zone 2, as its
        // anchor.
        task.start();
        // The player is moved to another map and spot, away from the anchor.
        GameState.enter(6, 0);
        Player.current().at(10, 10);
        String out = tick(task);
        assertFalse(out.contains("-> changeMap"), "without autoPlay it stays away");
        Player.autoPlay = true;
        out = tick(task);
        // With autoPlay set, a single tick travels back to map 5, zone 2, and then walks to
        // (100,100).
        assertTrue(out.contains("-> changeMap 2 5\n-> move 100 100"));
        assertEquals(5, GameState.state);
        assertTrue(tick(task).contains("-> attack"));
    }

    @Test
    void targetingUsesTheOverrideAndSkipsDeadMonsters() throws Exception {
        // A is 30 away and alive. B is flagged not alive and C has 0 hp, so both are skipped even
        // though they are nearer.
        Fixture.run("skill info.id=11", "monster name=A x=100 y=130", "monster name=B x=100 y=101 alive=false",
                "monster name=C x=100 y=102 hp=0");
        AutoAttackAction task = new AutoAttackAction();
        task.start();
        // A -1 target is queued, and Combat.tick is run before the task ticks.
        Combat.pendingList.addElement(Integer.valueOf(-1));
        Combat.tick();
        // The attack line names the chosen target in brackets, then a second bracket pair, then 1.
        assertTrue(tick(task).contains("-> attack [A] [] 1"));
        assertEquals(0, Combat.pendingList.size(), "the override marked the pending target");
        assertSame(World.monsters.elementAt(0), Player.current().lockedTarget);
        ((Monster) World.monsters.elementAt(0)).hp = 0;
        assertFalse(tick(task).contains("-> attack"), "no live monster, no attack");
    }

    @Test
    void runnerStopsWhenTheAutoStopsAndRunsOutOfTicksOtherwise() throws Exception {
        // With nothing to stop it, run uses all 3 ticks and returns 3.
        assertEquals(3, new AutoAttackAction().run(3, null));
        Player.current().autoRecover = true;
        // With autoRecover on, a player at 300 of 500 hp stops after the first tick, and the stop
        // leaves Action.busy set.
        assertEquals(1, new AutoAttackAction().run(3, null), "low hp with potions interrupts");
        assertTrue(Action.busy);
        Player.current().autoRecover = false;
        Player.current().hp = 0;
        assertEquals(3, new AutoAttackAction().run(3, null), "dead without autoPlay: it waits");
        Player.autoPlay = true;
        assertEquals(1, new AutoAttackAction().run(3, null), "dead with autoPlay: it stops");
    }

    @Test
    void skillAttackStopsOnLowEnergyInABattleAndUsesVblAwayFromTheMap() throws Exception {
        // leveoff=0 together with energy 4 sets up the low-energy stop in a battle.
        Fixture.run("skill info.id=11", "monster x=100 y=100", "combat leveoff=0", "player energy=4");
        Player.canUseSkill = true;
        TimedAttackAction t = new TimedAttackAction();
        t.configure(0, 5, 2);
        // "= " is printed by run after the task, so "-> levelUp\n= " shows that levelUp was the
        // last thing the task printed.
        String out = run(t, 3);
        assertTrue(out.contains("-> levelUp\n= "), "in a battle with energy 4 it stops before attacking");
        assertTrue(Action.busy);
        // Adding map 5 to busyMaps overrides the energy stop.
        GameState.busyMaps.addElement(Integer.valueOf(5));
        assertTrue(run(t, 1).contains("-> attack"), "a busy map keeps it attacking");
        Player.current().energy = 5;
        Ability.vbl = true;
        t.configure(0, 9, 0);
        // With vbl set and a target of map 9, the task sends the vbl chat command and not
        // changeMap.
        out = run(t, 1);
        assertTrue(out.contains("-> chatCommand vbl") && !out.contains("changeMap"));
        GameState.readyMaps.addElement(Integer.valueOf(9));
        t.configure(0, 9, 4);
        // Map 9 is in readyMaps, so the player on zone 1 counts as there even though zone 4 was
        // configured.
        GameState.enter(9, 1);
        assertTrue(run(t, 1).contains("-> attack"), "a ready map takes any zone");
    }

    @Test
    void skillAttackGoesToMap1AndStopsAtTheSetMinute() throws Exception {
        Fixture.run("skill info.id=11");
        // When fewer than 6 seconds are left in the minute, the test waits for the next minute.
        // The hour and minute read below then stay current for the whole test.
        if (Calendar.getInstance().get(Calendar.SECOND) > 54) {
            Action.sleep(6000L);
        }
        Calendar now = Calendar.getInstance();
        // gionvhn and phutnvhn are set to the current hour and minute, so the set time is now.
        TimedAttackAction.gionvhn = now.get(Calendar.HOUR_OF_DAY);
        TimedAttackAction.phutnvhn = now.get(Calendar.MINUTE);
        TimedAttackAction t = new TimedAttackAction();
        t.configure(0, 5, 2);
        String out = run(t, 5);
        // At the set minute, the task goes to map 1, with -1 as the zone, and stops.
        assertTrue(out.contains("-> changeMap -1 1\n= "));
        assertEquals(1, GameState.mode);
        assertTrue(Action.busy);
        // The second run in the same minute travels to the configured map 5, zone 2, without going
        // to map 1 again, and leaves no locked target.
        assertTrue(run(t, 1).contains("-> changeMap 2 5"), "within the same minute it does not repeat");
        assertNull(Player.current().lockedTarget);
    }

    static String tick(Action task) throws Exception {
        return run(task, 0);
    }

    /** Ticks once (0) or runs the task for that many ticks, returning what it printed. */
    static String run(Action task, int ticks) throws Exception {
        String out;
        Fixture.capture();
        try {
            if (ticks == 0) {
                task.tick();
            } else {
                // busy is cleared before each run, because an earlier stop may have left it set.
                Action.setBusy(false);
                task.run(ticks, null);
            }
            // The 150 ms sleep lets delayed answers print before the "= " marker, which ends the
            // task's output.
            Action.sleep(150L);
            System.out.print("= ");
        } finally {
            // The capture is ended in finally, so System.out is restored even when the task
            // throws.
            out = Fixture.printed();
        }
        return out;
    }
}
