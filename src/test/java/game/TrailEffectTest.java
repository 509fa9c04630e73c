/*
 * Checks TrailEffect.spawn and the trail's update. Spawning prunes, in place, the point list it is
 * given, dropping points too far from the head. An update rebuilds the trail only on odd
 * GameCanvas.frameCounter values, and the fifth rebuild removes it from Effect.active. Each test
 * starts from Fresh.world(), so the active and pending lists begin empty.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.angelchip.main.GameCanvas;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The trail: far points are dropped; it rebuilds on odd frames and goes at the fifth. */
class TrailEffectTest {

    @BeforeEach
    void fresh() throws Exception {
        Fresh.world();
    }

    /**
     * Reads xy as flat x, y pairs. For example {1, 2, 3, 4} gives the points (1,2) and (3,4), each
     * with a third value of -1.
     */
    private static ObjectVector points(int[] xy) {
        ObjectVector v = new ObjectVector();
        for (int i = 0; i < xy.length; i += 2) {
            v.addElement(new Point(xy[i], xy[i + 1], -1));
        }
        return v;
    }

    @Test
    void pointsAt100AcrossOr50DownFromTheHeadAreDropped() {
        // The head is (100,100). (200,100) and (0,100) lie 100 across and (100,150) lies 50 down,
        // so all three are dropped. (199,100), (100,149) and (150,120) are kept, in their original
        // order.
        ObjectVector v = points(new int[] { 199, 100, 200, 100, 0, 100, 100, 149, 100, 150, 150, 120 });
        TrailEffect.spawn(v, new Point(100, 100, -1), 0xff0000);
        assertEquals(3, v.size());
        assertEquals(199, ((Point) v.elementAt(0)).x);
        assertEquals(149, ((Point) v.elementAt(1)).y);
        assertEquals(150, ((Point) v.elementAt(2)).x);
    }

    @Test
    void itRebuildsOnOddFramesAndGoesAtTheFifthRebuild() {
        TrailEffect.spawn(points(new int[] { 120, 110, 150, 120, 170, 90 }), new Point(100, 100, -1), 0xff0000);
        // spawn adds the trail last in Effect.active, so it is taken from there.
        Effect trail = (Effect) Effect.active.lastElement();
        int frames = 0;
        while (Effect.active.contains(trail) && frames < 20) {
            // The counter is set before each update, so the updates see frames 0, 1, 2, and so on.
            // The odd ones, 1, 3, 5, 7 and 9, rebuild the trail.
            GameCanvas.frameCounter = frames++;
            trail.update();
        }
        // The fifth rebuild, on frame 9, removes the trail. Counting frames 0 to 9 makes ten
        // updates.
        assertEquals(10, frames);
    }

    @Test
    void withNoPointLeftItIsRemovedThroughPending() {
        // (300,100) is 200 across from the head, so it is dropped and the trail starts with no
        // points.
        TrailEffect.spawn(points(new int[] { 300, 100 }), new Point(100, 100, -1), 0xff0000);
        assertTrue(Effect.active.size() == 1);
        // One updateAll must both remove the empty trail from active and clear pending, which is
        // the path its removal takes.
        Effect.updateAll();
        assertFalse(Effect.active.size() > 0);
        assertEquals(0, Effect.pending.size());
    }
}
