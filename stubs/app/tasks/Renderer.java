/*
 * Stand-in for the client's graphics under its other name, with its sprite drawing.
 */
package app.tasks;

import java.awt.image.BufferedImage;

public final class Renderer extends Painter {
    public final void drawSprite(BufferedImage img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }
}
