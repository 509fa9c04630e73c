/*
 * Checks the game.core ThreadGate waits: notifies and timeouts, the map-load wait woken by the
 * client's own zone change, the way the dialog wait uses up a pending interrupt, and the two
 * checks on the required monsters. Notifies come from a helper thread that standin.Server.answer
 * starts 200 ms after the wait begins. Every test starts from Fixture.reset().
 */
package game.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The wait gates: notify, timeout, the dialog's interrupt, and the monster checks. */
class ThreadGateTest {

    @BeforeEach
    void reset() {
        Fixture.reset();
    }

    /**
     * Returns the helper thread so a test can join it.
     */
    static Thread later(final Runnable r) {
        return standin.Server.answer(r, 200L);
    }

    @Test
    void aWaitReturnsEarlyOnItsNotifyAndReportsATimeoutOtherwise() {
        later(new Runnable() {
            public void run() {
                ThreadGate.notifySkillReady();
            }
        });
        long start = System.currentTimeMillis();
        assertTrue(ThreadGate.waitSkillReady());
        assertTrue(System.currentTimeMillis() - start < 1000L);

        start = System.currentTimeMillis();
        // No notify is sent, so the wait answers false after its timeout of at least 500 ms.
        assertFalse(ThreadGate.waitForNotify());
        assertTrue(System.currentTimeMillis() - start >= 500L);
    }

    @Test
    void theMapLoadWaitIsNotifiedByTheClientWhenTheZoneChanges() {
        GameState.enter(5, 2);
        // The change of spot from the sent changeMap is what notifies the map wait.
        NetSender.instance().changeMap(9, -1);
        long start = System.currentTimeMillis();
        ThreadGate.waitMap();
        assertTrue(System.currentTimeMillis() - start < 1000L);
        assertEquals(9, GameState.spot);
        start = System.currentTimeMillis();
        ThreadGate.waitMap();
        // No second change happens, so the wait only returns at its 2 s timeout.
        assertTrue(System.currentTimeMillis() - start >= 2000L, "no change, its 2 s timeout");
    }

    @Test
    void theDialogWaitConsumesAPendingInterrupt() throws InterruptedException {
        Interrupt.requested = true;
        Thread notifier = later(new Runnable() {
            public void run() {
                ThreadGate.notifyDialog();
            }
        });
        // With an interrupt pending, the dialog wait answers false even though it is notified.
        assertFalse(ThreadGate.waitDialog());
        // Joining makes sure the first notify has been used before the flag is checked, so it
        // cannot wake the second wait early.
        notifier.join();
        assertFalse(Interrupt.requested);
        later(new Runnable() {
            public void run() {
                ThreadGate.notifyDialog();
            }
        });
        // With no interrupt pending, the same notify makes the wait answer true.
        assertTrue(ThreadGate.waitDialog());
    }

    @Test
    void theMonsterChecksAnswerFromTheUnitsAndTheRequiredNames() {
        // Only the first Rong has a position, at (150,100), which is 50 from the player.
        Fixture.run(Fixture.self, "mob name=Rong position.x=150 position.y=100", "mob name=Rong", "mob name=Soi");
        assertTrue(ThreadGate.allMonstersNear(), "an empty list holds");
        LevelManager.requiredMobs.addElement("Rong");
        // A positioned Rong within range satisfies the near check.
        assertTrue(ThreadGate.allMonstersNear());
        LevelManager.requiredMobs.addElement("Soi");
        // The presence check only needs an entry for each name, so Soi passes it without a
        // position.
        assertTrue(ThreadGate.allMonstersPresent());
        assertFalse(ThreadGate.allMonstersNear(), "Soi has no position");
        LevelManager.requiredMobs.setElementAt("Ga", 1);
        assertFalse(ThreadGate.allMonstersPresent());
        LevelManager.requiredMobs.removeElementAt(1);
        // From (300,100), the positioned Rong is 150 away.
        Player.current().at(300, 100);
        assertFalse(ThreadGate.allMonstersNear(), "Rong is past 100");
    }
}
