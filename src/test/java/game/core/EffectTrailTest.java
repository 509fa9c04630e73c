/*
 * Checks EffectTrail, and covers the same rules as the other trail test. Spawning drops points
 * that lie too far from the head. The trail is rebuilt on odd frames and removed once its rebuilds
 * are over. The second test drives the trail through Fixture's "trail" command, draws each frame
 * onto standin.Canvas, and counts the pixels of both colours.
 */
package game.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.core.angelchip.main.Logger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The trail: far points dropped, rebuilt every other frame, removed after its rebuilds. */
class EffectTrailTest {

    @BeforeEach
    void reset() {
        Fixture.reset();
    }

    /**
     * Logger.frameCount goes up only after the update and the draw, so the first frame is 0, an
     * even frame.
     */
    static void frame() {
        // The canvas is cleared first, so the pixel counts only see this frame's draw.
        standin.Canvas.clear();
        Effect.updateAll();
        Effect.drawAll(new Graphics());
        Logger.frameCount++;
    }

    @Test
    void farPointsAreDroppedFromTheList() {
        ObjectVector points = new ObjectVector();
        // With the head at (100,100), (199,149) and (100,51) are within 99 across and 49 up or
        // down, so they are kept. (200,120) and (0,120) are 100 across, (150,150) is 50 down and
        // (250,110) is 150 across, so all four are dropped.
        int[][] xy = {{199, 149}, {200, 120}, {150, 150}, {0, 120}, {250, 110}, {100, 51}};
        for (int i = 0; i < xy.length; i++) {
            points.addElement(new TrailNode(xy[i][0], xy[i][1], -1));
        }
        EffectTrail.spawn(points, new TrailNode(100, 100, -1), 0xff0000);
        assertEquals(2, points.size());
        assertEquals(199, ((TrailNode) points.elementAt(0)).x);
        assertEquals(51, ((TrailNode) points.elementAt(1)).y);
        // The spawn registers exactly one effect.
        assertEquals(1, Effect.active.size());
    }

    @Test
    void itDrawsInTwoColoursAndIsGoneAfterFiveRebuilds() {
        // The trail's colour, green here, comes first, then x,y points, the first of which is
        // (160,120).
        Fixture.run("trail 0x00ff00 160,120 200,100 240,140 120,150");
        int white = 0;
        int green = 0;
        int frames = 0;
        while (Effect.active.size() > 0 && frames < 30) {
            frame();
            frames++;
            for (int x = 0; x < standin.Canvas.WIDTH; x++) {
                for (int y = 0; y < standin.Canvas.HEIGHT; y++) {
                    int rgb = standin.Canvas.screen.getRGB(x, y) & 0xffffff;
                    // The fixed colour is counted next to the trail's own green. Both must show up
                    // over the trail's life.
                    white += rgb == 16579837 ? 1 : 0;
                    green += rgb == 0x00ff00 ? 1 : 0;
                }
            }
        }
        // The rebuilds on frames 1, 3, 5, 7 and 9 make ten frames, 0 to 9.
        assertEquals(10, frames, "rebuilt on the 5 odd frames, removed on the last");
        assertTrue(white > 0 && green > 0);
    }
}
