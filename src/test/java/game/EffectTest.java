/*
 * Tests EffectAnim using effect 7. loaded spawns the effect, updates it, and hands it the template
 * from 7.tpl and then the image from 7.png. The tests count updates until the animation leaves
 * Effect.active, check whether the image file appears in the record folder, and read the private
 * caches by reflection to see purge and parse results. AngelChip.mode changes whether the image is
 * stored and is set back to 0 after each test.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.angelchip.main.AngelChip;
import java.io.File;
import java.lang.reflect.Field;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Records;
import standin.Server;

/** The effect animation: its template's parse, loops, expiry, record store and purge. */
class EffectTest {

    @BeforeEach
    void fresh() throws Exception {
        Fresh.world();
    }

    @AfterEach
    void mode() {
        // One test sets mode to 1, and this keeps that from reaching later tests.
        AngelChip.mode = 0;
    }

    /** Spawns effect 7 and hands it its template and image as the server does. */
    private static EffectAnim loaded(int repeat, int duration) throws Exception {
        // Updates come between the steps so the anim sees the missing template and then the
        // missing image, as it would while waiting on the server. listen and heard swallow the
        // request lines those updates print.
        EffectAnim.spawn((short) 7, 100, 100, (byte) repeat, (short) duration, 1);
        EffectAnim anim = (EffectAnim) Effect.active.lastElement();
        Fresh.listen();
        anim.update();
        EffectAnim.loadDef((short) 7, Server.read("7.tpl"));
        anim.update();
        EffectAnim.loadData((byte) 7, Server.read("7.png"));
        Fresh.heard();
        return anim;
    }

    /**
     * Returns the update count at which anim left Effect.active, or -1 if it is still there after
     * most updates. For example, a six-frame sequence played once returns 6.
     */
    private static int updatesUntilRemoved(EffectAnim anim, int most) {
        for (int n = 1; n <= most; n++) {
            anim.update();
            if (!Effect.active.contains(anim)) {
                return n;
            }
        }
        return -1;
    }

    @Test
    void itPlaysTheParsedSequenceOfSixForEachLoopThenGoes() throws Exception {
        // Two loops of the six-step sequence give 2 × 6 = 12 updates.
        assertEquals(12, updatesUntilRemoved(loaded(2, 0), 30));
    }

    @Test
    void withADurationItEndsAtTheFirstSequenceEndPastIt() throws Exception {
        EffectAnim anim = loaded(1, 1);
        // With a duration of 1 it survives all 12 updates. After a one-second sleep it goes at the
        // end of the next six-frame sequence.
        assertEquals(-1, updatesUntilRemoved(anim, 12));
        Thread.sleep(1000);
        assertEquals(6, updatesUntilRemoved(anim, 12));
    }

    @Test
    void theImageIsKeptInTheRecordStoreAndReadFromItFirst() throws Exception {
        // Mode 1 writes no "effauto 7" file and mode 0 does.
        AngelChip.mode = 1;
        loaded(1, 0);
        assertFalse(new File(Records.folder, "effauto 7").exists());
        AngelChip.mode = 0;
        loaded(1, 0);
        assertTrue(new File(Records.folder, "effauto 7").exists());
        // Here only loadDef is fed, not loadData. The expected output is a single requestEffect
        // line.
        EffectAnim.cinitclone();
        EffectAnim.spawn((short) 7, 100, 100, (byte) 1, (short) 0, 1);
        Fresh.listen();
        Effect.updateAll();
        EffectAnim.loadDef((short) 7, Server.read("7.tpl"));
        Effect.updateAll();
        assertEquals("-> requestEffect 1 7\n", Fresh.heard());
        Thread.sleep(200);
    }

    @Test
    void theFrameLoopPurgesImagesUnusedForAMinute() throws Exception {
        // Six updates play the single loop, so the anim is gone before the purge is checked.
        updatesUntilRemoved(loaded(1, 0), 6);
        Thread.sleep(200);
        Field f = EffectAnim.class.getDeclaredField("dataCache");
        f.setAccessible(true);
        ObjectCache cache = (ObjectCache) f.get(null);
        Fresh.run("frames 1 /dev/null");
        assertEquals(1, cache.size());
        ((EffectData) cache.get("7")).lastUsedMs -= 61000L;
        Fresh.run("frames 1 /dev/null");
        assertEquals(0, cache.size());
    }

    @Test
    void dataForAnEffectWithNoEntryIsKeptAndDataThatDoesNotParseIsDropped() throws Exception {
        // Id 99 was never spawned, yet its parsed template is kept with a six-step sequence. One
        // byte for 98 does not parse and leaves no entry. The cache keys are the ids as strings.
        EffectAnim.loadDef((short) 99, Server.read("7.tpl"));
        EffectAnim.loadDef((short) 98, new byte[] {1});
        Field f = EffectAnim.class.getDeclaredField("defCache");
        f.setAccessible(true);
        java.util.Map cache = (java.util.Map) f.get(null);
        assertEquals(6, ((EffectDef) cache.get("99")).sequence.length);
        assertFalse(cache.containsKey("98"));
    }
}
