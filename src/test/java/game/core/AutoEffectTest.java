/*
 * Checks AutoEffect: it loads an effect's template and then its image by asking standin.Server,
 * plays the effect's six-frame sequence for a number of loops or until its duration ends, and
 * draws it mirrored on the other layer. It also checks that unused images are dropped from the
 * frame loop's cache, that the record store keeps images unless AngelChip.mode is 1, and which
 * sheet data is cached. Effects are counted through the shared Effect.active list. Two tests read
 * the private static caches through reflection.
 */
package game.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.core.angelchip.main.AngelChip;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The animated effect: loading, the parsed sequence, loops, expiry, mirroring. */
class AutoEffectTest {

    @BeforeEach
    void reset() {
        Fixture.reset();
    }

    /** Two updates with the server's answers between: template, then image. */
    static void load() {
        // Each update is followed by a sleep longer than the server's delay, so the answer to the
        // request that update made has arrived before the next update.
        for (int i = 0; i < 2; i++) {
            Effect.updateAll();
            Action.sleep(standin.Server.delay + 80L);
        }
    }

    /** Updates until the effect is gone, at most max times; returns the updates made. */
    static int updatesToRemoval(int max) {
        int n = 0;
        // When the loop returns max, the effect was still active when the loop stopped, so max
        // means "not removed".
        while (Effect.active.size() > 0 && n < max) {
            Effect.updateAll();
            n++;
        }
        return n;
    }

    @Test
    void theLoopCountPlaysTheSixFrameSequenceThatManyTimes() {
        // The arguments are id 7, position (100,100), loops, duration 0 and layer 1.
        AutoEffect.spawn((short) 7, 100, 100, (byte) 2, (short) 0, 1);
        load();
        // 2 loops of 6 frames take 12 updates. The later spawns are not loaded again: they reuse
        // the data already cached for id 7.
        assertEquals(12, updatesToRemoval(100));
        AutoEffect.spawn((short) 7, 100, 100, (byte) 0, (short) 0, 1);
        assertEquals(6, updatesToRemoval(100), "loops 0 plays once");
        AutoEffect.spawn((short) 7, 100, 100, (byte) -1, (short) 0, 1);
        // Reaching the cap of 100 shows that the effect never ended.
        assertEquals(100, updatesToRemoval(100), "a negative count repeats");
    }

    @Test
    void aDurationOutlastsTheLoopsUntilItExpires() {
        // Duration 1 keeps the effect after its single loop of 6 frames, so it is still active
        // after 30 updates.
        AutoEffect.spawn((short) 7, 100, 100, (byte) 1, (short) 1, 1);
        load();
        assertEquals(30, updatesToRemoval(30));
        Action.sleep(1000L);
        // After a 1 s sleep the duration is over, and the effect ends within one more sequence, at
        // most 6 updates.
        assertTrue(updatesToRemoval(30) <= 6);
    }

    @Test
    void nothingPlaysWithoutTemplateOrImage() {
        AutoEffect.spawn((short) 9, 100, 100, (byte) 0, (short) 0, 1);
        load();
        assertEquals(50, updatesToRemoval(50), "no data for effect 9: it waits");
    }

    @Test
    void theOtherLayerIsDrawnMirroredAboutTheOrigin() {
        // Two effects are spawned at the same origin, one on layer 1 and one on layer 0.
        AutoEffect.spawn((short) 7, 160, 120, (byte) 0, (short) 0, 1);
        AutoEffect.spawn((short) 7, 160, 120, (byte) 0, (short) 0, 0);
        load();
        for (int frame = 0; frame < 4; frame++) {
            Effect.updateAll();
            standin.Canvas.clear();
            ((Effect) Effect.active.elementAt(0)).draw(new Graphics());
            BufferedImage right = copy();
            standin.Canvas.clear();
            ((Effect) Effect.active.elementAt(1)).draw(new Graphics());
            int lit = 0;
            for (int d = 0; d < 80; d++) {
                for (int y = 60; y < 180; y++) {
                    int rgb = right.getRGB(160 + d, y);
                    // Column 160+d of the layer 1 draw must match column 159-d of the layer 0
                    // draw. That is a mirror about x = 160, checked 80 columns out on each side
                    // over rows 60 to 179.
                    assertEquals(rgb, standin.Canvas.screen.getRGB(159 - d, y));
                    lit += (rgb & 0xffffff) != 0 ? 1 : 0;
                }
            }
            // Some pixels must be lit, so two blank draws cannot pass as mirror images.
            assertTrue(lit > 0);
        }
    }

    @Test
    void theFrameLoopDropsAnImageUnusedForAMinute() throws Exception {
        AutoEffect.spawn((short) 7, 100, 100, (byte) 0, (short) 0, 1);
        load();
        // The single loop plays out, so the image is no longer in use by any effect.
        updatesToRemoval(10);
        java.lang.reflect.Field f = AutoEffect.class.getDeclaredField("dataCache");
        f.setAccessible(true);
        Cache images = (Cache) f.get(null);
        // One frame is drawn. Writing it to /dev/null discards the picture, and the cache keeps
        // its one entry.
        Fixture.run("frames 1 /dev/null");
        assertEquals(1, images.size());
        ((EffectData) images.get("7")).lastAccess -= 60001L;
        Fixture.run("frames 1 /dev/null");
        assertEquals(0, images.size());
    }

    @Test
    void theImageIsKeptInTheRecordStoreUnlessTheModeIs1() {
        AngelChip.mode = 1;
        AutoEffect.spawn((short) 7, 100, 100, (byte) 0, (short) 0, 1);
        load();
        // In mode 1 the image is not saved under "effauto 7".
        assertTrue(standin.Records.load("effauto 7") == null);
        AngelChip.mode = 0;
        // Clearing both caches forces the next load to go through the requests again.
        AutoEffect.clears();
        AutoEffect.cinitclone();
        load();
        assertTrue(standin.Records.load("effauto 7") != null);
        AutoEffect.clears();
        AutoEffect.cinitclone();
        String out = Fixture.run("frames 8 " + standin.Records.folder + "/e.png");
        // With the caches cleared, the template is asked for again ("effect 1 7"). The image
        // request ("effect 0 7") is not sent.
        assertTrue(out.contains("-> effect 1 7"));
        assertFalse(out.contains("-> effect 0 7"), "the image comes from the record store");
    }

    static BufferedImage copy() {
        BufferedImage s = standin.Canvas.screen;
        BufferedImage c = new BufferedImage(s.getWidth(), s.getHeight(), s.getType());
        c.getGraphics().drawImage(s, 0, 0, null);
        return c;
    }

    @Test
    void dataForAnEffectWithNoEntryIsKeptAndDataThatDoesNotParseIsDropped() throws Exception {
        // The cache key is the id as a string. Id 99 gets the data from 7.tpl, which parses into a
        // six-entry sequence.
        AutoEffect.cacheSheet((short) 99, standin.Server.read("7.tpl"));
        // A single byte does not parse, so id 98 is not added to the cache.
        AutoEffect.cacheSheet((short) 98, new byte[] {1});
        java.lang.reflect.Field f = AutoEffect.class.getDeclaredField("sheetCache");
        f.setAccessible(true);
        java.util.Map cache = (java.util.Map) f.get(null);
        assertEquals(6, ((EffectSheet) cache.get("99")).sequence.length);
        assertFalse(cache.containsKey("98"));
    }
}
