/*
 * Checks the ThreadGate waits: each blocks the test thread until its own notify arrives or its
 * timeout ends, and then returns the gate's answer. The notifies come from a helper that
 * standin.Server.answer runs 200 ms later. Elapsed-time bounds tell an early wake-up from a
 * timeout, because the waits themselves only return an answer. Fresh.world() runs before each
 * test, so no gate state or notify carries over from one test to the next.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The wait gates: a wait returns on its notify or at its timeout, with the copy's answer. */
class ThreadGateTest {

    @BeforeEach
    void fresh() throws Exception {
        Fresh.world();
    }

    /**
     * Hands r to standin.Server.answer with a 200 ms delay. The wait that the test starts right
     * after is then already blocking when r runs.
     */
    private static void later(final Runnable r) {
        standin.Server.answer(r, 200L);
    }

    @Test
    void aWaitReturnsOnItsOwnNotifyOnly() {
        // Both notifies go out. The level-up wait must still end on its own notify, whatever the
        // move notify does to other gates.
        later(new Runnable() {
            public void run() {
                ThreadGate.notifyMove();
                ThreadGate.notifyLevelUp();
            }
        });
        long t = System.currentTimeMillis();
        // Returning true in well under a second shows that the notify ended the wait and the
        // timeout did not.
        assertTrue(ThreadGate.waitLevelUp());
        assertTrue(System.currentTimeMillis() - t < 1000);
        later(new Runnable() {
            public void run() {
                ThreadGate.notifyMove();
            }
        });
        t = System.currentTimeMillis();
        // Only a move notify is sent, so the load wait runs to its timeout. The check below allows
        // for a timeout of about 2 s.
        ThreadGate.waitLoad();
        assertTrue(System.currentTimeMillis() - t >= 1900);
    }

    @Test
    void aWaitEndsAtItsTimeoutWithItsAnswer() {
        long t = System.currentTimeMillis();
        // With no notify at all, the quick ack wait answers false after its timeout, which is at
        // least 480 ms.
        assertFalse(ThreadGate.waitAckQuick());
        assertTrue(System.currentTimeMillis() - t >= 480);
        // The shop wait is left to time out here, and its later notify is then sent while the ack
        // wait is blocking.
        ThreadGate.waitShop();
        later(new Runnable() {
            public void run() {
                ThreadGate.notifyShop();
            }
        });
        // A shop notify does not answer the ack wait, so it still times out false.
        assertFalse(ThreadGate.waitAckQuick());
    }

    @Test
    void theLoginWaitIsFalseWhenAbortedAndClearsTheAbort() {
        // The abort flag is set before the login wait starts. The notify that follows cannot make
        // the wait succeed.
        Timeout.aborted = true;
        later(new Runnable() {
            public void run() {
                ThreadGate.notifyLogin();
            }
        });
        // An aborted login wait answers false even though it was notified, and it resets the flag
        // on the way out.
        assertFalse(ThreadGate.waitLogin());
        assertFalse(Timeout.aborted);
    }

    @Test
    void theSkillCooldownWaitTellsWhetherTheSkillWasCastMeanwhile() {
        final Skill skill = new Skill();
        // The cooldown wait compares castCount on this skill before and after it blocks.
        BaseTask.skill1 = skill;
        later(new Runnable() {
            public void run() {
                skill.castCount++;
                ThreadGate.notifySkillCooldown();
            }
        });
        // The count went up while it waited, so the answer is true. In the second call nothing
        // casts, so it answers false.
        assertTrue(ThreadGate.waitSkillCooldown());
        assertFalse(ThreadGate.waitSkillCooldown());
    }

    @Test
    void membersAreReadyWhenEachListedNameHasAHolderWithin100() throws Exception {
        // Both members are given holders at y 100. Cu's x of 250 puts it outside the 100 range
        // checked below.
        Fresh.run("member name=Bo holder.x=150 holder.y=100", "member name=Cu holder.x=250 holder.y=100");
        BotUtil.groupMembers.addElement("Bo");
        BotUtil.groupMembers.addElement("Cu");
        assertTrue(ThreadGate.allItemsLoaded());
        // Every listed name has an entry, so the load check holds. The ready check fails on Cu's
        // holder.
        assertFalse(ThreadGate.allItemsReady());
        ((ItemEntry) GameWorld.memberList.elementAt(1)).holder.x = 190;
        // Moving Cu's holder from x 250 to 190 brings it within range, so every listed member is
        // now ready.
        assertTrue(ThreadGate.allItemsReady());
        // Du has no entry, so both checks fail: loading needs every listed name, and so does
        // readiness.
        BotUtil.groupMembers.addElement("Du");
        assertFalse(ThreadGate.allItemsLoaded());
        assertFalse(ThreadGate.allItemsReady());
    }
}
