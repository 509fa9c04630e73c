/*
 * Plays effects and trails through the frame loop and checks parsing, playback length, image
 * caching, mirroring by facing, and trail pruning. play(...) runs command lines, FRAME advances
 * one frame, and framesUntilBelow counts frames until the live list shrinks.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/** The effect's parse, loops and expiry, and the trail's pruning and end. */
class EffectsTest extends WorldSetup {
    /**
     * A one-frame command whose path argument comes from JobsTest.tmp.
     */
    private static final String FRAME = "frames 1 " + JobsTest.tmp("f.png");

    /** Plays frames until fewer than n effects are live; returns the frames played. */
    private int framesUntilBelow(int n) throws Exception {
        // The cap of 100 stops an endless effect from hanging the test; a result of 100 means the
        // count never fell.
        int frames = 0;
        while (EffectList.active.size() >= n && frames < 100) {
            play(FRAME);
            frames++;
        }
        return frames;
    }

    @Test
    void theImageComesFromTheRecordStoreFirstAndEachFrameIsMirroredForTheOtherDirection() throws Exception {
        // With the image already saved under "effauto 7", only the template is requested, so one
        // requestEffect appears.
        standin.Records.save("effauto 7", standin.Server.read("7.png"));
        String out = play("effect 7 160 100 -1 0 1", FRAME, FRAME, FRAME, FRAME);
        assertEquals(1, out.split("requestEffect").length - 1, out);
        BufferedImage right = copy();
        // Clears the effect caches and the active list, so the mirrored run starts the same way.
        EffectInstance.cinitclone();
        EffectList.active.removeAllElements();
        play("effect 7 160 100 -1 0 -1", FRAME, FRAME, FRAME, FRAME);
        BufferedImage left = standin.Canvas.screen;
        boolean drawn = false;
        // Each pixel of the right-facing run must equal the pixel at 319 - x of the left-facing
        // one, a horizontal flip of the 320-wide screen, and at least one of them must be
        // non-black.
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                assertEquals(right.getRGB(x, y), left.getRGB(319 - x, y), "at " + x + "," + y);
                drawn |= (right.getRGB(x, y) & 0xffffff) != 0;
            }
        }
        assertTrue(drawn);
    }

    /**
     * Copies the canvas, since the next run draws into the same screen image.
     */
    private static BufferedImage copy() {
        BufferedImage s = standin.Canvas.screen;
        BufferedImage c = new BufferedImage(s.getWidth(), s.getHeight(), s.getType());
        c.getGraphics().drawImage(s, 0, 0, null);
        return c;
    }

    @Test
    void theFrameLoopDropsAnImageUnusedForAMinute() throws Exception {
        // Playing the effect until it ends leaves its image cached; backdating lastUsed by 60001
        // ms makes the next frame drop it.
        play("effect 7 100 100 0 0 1");
        framesUntilBelow(1);
        java.lang.reflect.Field f = EffectInstance.class.getDeclaredField("stateCache");
        f.setAccessible(true);
        ObjectCache images = (ObjectCache) f.get(null);
        play(FRAME);
        assertEquals(1, images.size());
        ((EffectSprite) images.get("7")).lastUsed -= 60001L;
        play(FRAME);
        assertEquals(0, images.size());
    }

    @Test
    void aSecondLoopPlaysTheSixFramesOfTheSequenceOnceMore() throws Exception {
        // Loop counts 1, 2 and -1: the single loop takes more than 6 frames because of the data
        // wait, the double loop ends 6 frames later, and the endless one is still live after 12
        // more.
        play("effect 7 100 100 1 0 1", "effect 7 200 100 2 0 1", "effect 7 150 150 -1 0 1");
        assertTrue(framesUntilBelow(3) > 6);
        assertEquals(6, framesUntilBelow(2));
        for (int i = 0; i < 12; i++) {
            play(FRAME);
        }
        assertEquals(1, EffectList.active.size());
    }

    @Test
    void aTimedEffectLoopsUntilItsSecondsArePast() throws Exception {
        long start = System.currentTimeMillis();
        // A lifetime of 1 keeps the one-loop effect alive for at least 1000 ms.
        play("effect 7 100 100 1 1 1");
        framesUntilBelow(1);
        assertTrue(System.currentTimeMillis() - start >= 1000L);
    }

    @Test
    void anEffectWithoutDataOrPastTheTableKeepsWaiting() throws Exception {
        // Effect 8 gets no data and waits after one request; effect 25 logs an
        // ArrayIndexOutOfBoundsException on update, yet both stay in the list.
        String out = play("effect 8 100 100 1 0 1", "effect 25 100 100 1 0 1", FRAME, FRAME, FRAME, FRAME);
        assertEquals(1, out.split("requestEffect 1 8").length - 1, out);
        assertTrue(out.contains("Err update effauto:java.lang.ArrayIndexOutOfBoundsException"), out);
        assertEquals(2, EffectList.active.size());
    }

    @Test
    void aTrailDropsPointsFar100Or50FromItsHeadAndEndsAfterFiveRebuilds() throws Exception {
        GameVector points = new GameVector();
        // Around the head (100,100): (200,100) and (0,100) lie 100 across and (100,150) lies 50
        // down, so they go; (199,100), (100,149) and (1,51) stay.
        int[] xy = {199, 100, 200, 100, 100, 149, 100, 150, 1, 51, 0, 100};
        for (int i = 0; i < xy.length; i += 2) {
            points.addElement(new TrailPoint(xy[i], xy[i + 1], -1));
        }
        TrailEffect.create(points, new TrailPoint(100, 100, -1), 0xff0000);
        assertEquals(3, points.size());
        assertEquals(199, ((TrailPoint) points.elementAt(0)).x);
        assertEquals(149, ((TrailPoint) points.elementAt(1)).y);
        assertEquals(51, ((TrailPoint) points.elementAt(2)).y);
        // The pruned trail ends after ten frames; a trail whose only other point is 200 away
        // prunes to nothing and ends on its first frame.
        assertEquals(10, framesUntilBelow(1));
        play("trail 0xff0000 100,100 300,100");
        assertEquals(1, framesUntilBelow(1));
    }

    @Test
    void dataForAnEffectWithNoEntryIsKeptAndDataThatDoesNotParseIsDropped() throws Exception {
        // Id 99 has no entry, yet its parsed six-frame data is cached; unparseable data for 98 is
        // not.
        EffectInstance.loadDef((short) 99, standin.Server.read("7.tpl"));
        EffectInstance.loadDef((short) 98, new byte[] {1});
        java.lang.reflect.Field f = EffectInstance.class.getDeclaredField("defCache");
        f.setAccessible(true);
        java.util.Map cache = (java.util.Map) f.get(null);
        assertEquals(6, ((EffectDef) cache.get("99")).sequence.length);
        assertFalse(cache.containsKey("98"));
    }
}
