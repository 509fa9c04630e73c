/*
 * Tests BaseTask travel, targeting, skill casting and the run loop against the world that
 * Fresh.world sets up. Each test captures the "-> ..." call lines with Fresh.listen and
 * Fresh.heard and compares them in order. Timing checks use System.currentTimeMillis around the
 * calls that wait for an answer.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The task base: travel, targeting and the runner. */
class BaseTaskTest {

    @BeforeEach
    void fresh() throws Exception {
        Fresh.world();
    }

    @Test
    void travelAsksForTheMapOrZoneAndWaitsOnTheLoadGateForTheAnswer() throws Exception {
        BaseTask task = new ManualAttackTask();
        Fresh.listen();
        long t = System.currentTimeMillis();
        // Only this first call is timed. Fresh.world sets the answer delay to 50 ms, so it returns
        // well under the 1000 ms limit.
        task.moveTo(9, 2, 50, 60);
        t = System.currentTimeMillis() - t;
        // In the expected output, coordinates -1,-1 give a sendRequest with no move line.
        task.moveTo(9, 4, -1, -1);
        // Waiting 200 ms lets the answer for 9 4 arrive. The third call, to a place already
        // reached, adds no line to the expected output.
        Thread.sleep(200);
        task.moveTo(9, 4, 50, 60);
        assertEquals("-> sendRequest 9 2\n-> move 50 60\n-> sendRequest 9 4\n", Fresh.heard());
        assertTrue(t < 1000);
        assertEquals(9, GameState.mapId);
        assertEquals(4, GameState.zoneId);
    }

    @Test
    void travelGivesUpAtTheLoadWaitsTimeoutWhenNoAnswerComes() throws Exception {
        // An answer delay of 2600 ms is longer than the load wait, so moveTo gives up first. The
        // assertion below puts that between 1900 and 2500 ms.
        standin.Server.delay = 2600L;
        Fresh.listen();
        long t = System.currentTimeMillis();
        new HangTask().moveTo(9, 2, 50, 60);
        t = System.currentTimeMillis() - t;
        assertEquals("-> sendRequest 9 2\n", Fresh.heard());
        assertTrue(t >= 1900 && t < 2500);
        // The state is still 5, the value Fresh.world entered, because no answer came.
        assertEquals(5, GameState.state);
        // The wait is about 2000 ms plus these 800, about 2800 in all. That is past the 2600 ms
        // delay, so the late answer lands in this test and not the next.
        Thread.sleep(800);
    }

    @Test
    void autoAttackGoesBackToWhereItStartedWhenPulledAway() throws Exception {
        Player.botReady = true;
        ManualAttackTask task = new ManualAttackTask();
        // begin is called while Fresh.world has the player at map 5 zone 1 and x 100, y 100. The
        // player is then pulled to map 7 at x 0, so act sends a request back to 5 1 and a move to
        // 100 100.
        task.begin();
        GameState.enter(7, 0);
        Player.getInstance().x = 0;
        Fresh.listen();
        task.act();
        assertEquals("-> sendRequest 5 1\n-> move 100 100\n", Fresh.heard());
    }

    @Test
    void targetingTakesTheNearestLiveMobOrOnceOnlyTheListedOnes() throws Exception {
        // Mob 11 is 30 from the player at x 100, and mob 12 is 200 away. Mob 13 is only 1 away but
        // has hp 0, so the nearest live mob is 11.
        Fresh.run("mob id=11 x=130 y=100 hp=5", "mob id=12 x=300 y=100 hp=5", "mob id=13 x=101 y=100 hp=0");
        ManualAttackTask task = new ManualAttackTask();
        Player me = Player.getInstance();
        assertEquals(11, task.findTarget(me, -1, -1, null, false).id);
        // With multiTarget on and the list holding only 12, the farther mob 12 is chosen.
        BotUtil.multiTarget = true;
        BotUtil.targets.addElement(Integer.valueOf(12));
        assertEquals(12, task.findTarget(me, -1, -1, null, false).id);
        // findMonsterAt is not limited by the multiTarget list here and gives 11.
        assertEquals(11, BaseTask.findMonsterAt(me.x, me.y).id);
    }

    @Test
    void castSkillUsesTheChosenSkillElseTheSlotElseSkill1AndMovesNearWhenOutOfRange() throws Exception {
        // Skill 3 reaches 50 and skill 8 reaches 10. Mob 11 is 30 away.
        Fresh.run("skill template.id=3 rangeX=50 rangeY=50", "skill template.id=8 rangeX=10 rangeY=10", "mob id=11 x=130 y=100 hp=5");
        BaseTask task = new ManualAttackTask();
        Fresh.listen();
        // Index 1 is skill 8, whose range of 10 is short of 30, so a move comes first. The -1,0
        // call takes slot 0, skill 3, in range with no move. The -1,-1 call also ends on skill 3
        // in the expected output.
        task.castSkill(1, 0);
        task.castSkill(-1, 0);
        task.castSkill(-1, -1);
        assertEquals("-> move 130 100\n-> selectSkill 8\n-> castAt [11] [] 1\n-> selectSkill 3\n-> castAt [11] [] 1\n"
                + "-> selectSkill 3\n-> castAt [11] [] 1\n", Fresh.heard());
        assertSame(GameWorld.monsters.elementAt(0), Player.getInstance().target);
        // -1 clears the target set by the casts.
        task.selectTarget(-1);
        assertEquals(null, Player.getInstance().target);
    }

    @Test
    void runnerEndsWhenATickPausesTheAutomationAndTheNextRunStartsUnpaused() throws Exception {
        BaseTask pausing = new BaseTask() {
            public void run() {
                pause(true);
            }
        };
        // The single tick pauses the automation, so start(5) runs 1 tick. paused stays true
        // afterwards, yet the next task runs all 3 ticks.
        assertEquals(1, pausing.start(5));
        assertTrue(BaseTask.paused);
        assertEquals(3, new ManualAttackTask().start(3));
    }
}
