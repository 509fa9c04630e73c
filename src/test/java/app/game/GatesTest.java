package app.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The wait gates: a wait ends on its release or its timeout; the checks over the party's units. */
class GatesTest extends WorldSetup {
    /** Runs r on another thread after 200 ms. */
    private static Thread later(final Runnable r) {
        Thread t = new Thread() {
            public void run() {
                AutoAction.waitFor(200L);
                r.run();
            }
        };
        t.start();
        return t;
    }

    @Test
    void theMapLoadWaitEndsWhenTheClientAppliesTheServersChange() {
        long start = System.currentTimeMillis();
        Network.instance().sendChannel(4, -1);
        assertTrue(WaitGates.waitGateJ());
        assertTrue(System.currentTimeMillis() - start < 1000L);
        assertTrue(KeyState.zone == 4 && KeyState.currentSub == 4 && GameState.zoneId == 4);
    }

    @Test
    void aWaitTimesOutWhenItsReleaseCameBeforeIt() {
        WaitGates.releaseGateB();
        long start = System.currentTimeMillis();
        assertFalse(WaitGates.waitGateB());
        assertTrue(System.currentTimeMillis() - start >= 500L);
        Thread.currentThread().interrupt();
        assertFalse(WaitGates.waitGateB());
        assertTrue(Thread.interrupted());
    }

    @Test
    void releasingAllWakesAnyWaitAndUnlocksTheState() throws InterruptedException {
        GameState.locked = true;
        Thread release = later(new Runnable() {
            public void run() {
                WaitGates.releaseAllGates();
            }
        });
        assertTrue(WaitGates.waitGateI());
        release.join();
        assertFalse(GameState.locked);
    }

    @Test
    void aCancelledDialogWaitFailsOnceAndConsumesTheFlag() throws InterruptedException {
        Thread release = later(new Runnable() {
            public void run() {
                WaitFlag.cancelled = true;
                WaitGates.releaseDialog();
            }
        });
        assertFalse(WaitGates.waitDialog());
        release.join();
        assertFalse(WaitFlag.cancelled);
        later(new Runnable() {
            public void run() {
                WaitGates.releaseDialog();
            }
        });
        assertTrue(WaitGates.waitDialog());
    }

    @Test
    void theSkillWaitHoldsOnlyWhenTheUseCountGrew() throws Exception {
        play("skill def.id=5");
        Thread release = later(new Runnable() {
            public void run() {
                WaitGates.releaseSkillWait();
            }
        });
        assertFalse(WaitGates.waitSkillChange());
        release.join();
        later(new Runnable() {
            public void run() {
                AutoAction.skill1.useCount++;
                WaitGates.releaseSkillWait();
            }
        });
        assertTrue(WaitGates.waitSkillChange());
    }

    @Test
    void theUnitChecksTakeTheFirstEntryOfEachNameAndRange100() throws Exception {
        assertTrue(WaitGates.allTargetsPresent() && WaitGates.allTargetsListed());
        play("player x=100 y=100", "gameconfig memberNames=A,B", "member name=A character.x=200 character.y=100",
                "member name=B character.x=300 character.y=100", "member name=B character.x=110 character.y=100");
        assertTrue(WaitGates.allTargetsPresent() == false && WaitGates.allTargetsListed());
        play("gameconfig memberNames=A");
        assertTrue(WaitGates.allTargetsPresent());
        play("gameconfig memberNames=A,C");
        assertFalse(WaitGates.allTargetsListed());
    }

    @Test
    void theUnitWaitsReturnAtOnceWithoutATeamLeaderOrOnceTheUnitsAreThere() throws Exception {
        play("gameconfig memberNames=A");
        long start = System.currentTimeMillis();
        WaitGates.waitTargets(60000L);
        WaitGates.waitTargetsReady();
        play("gameconfig teamLeader=Lead", "member name=A");
        WaitGates.waitTargets(60000L);
        WaitGates.waitTargetsReady();
        WaitGates.waitTargetsListed();
        assertTrue(System.currentTimeMillis() - start < 1000L);
    }
}
