/*
 * Stand-in for the client's graphics object: draws into the shared screen image.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class Renderer extends standin.Canvas {
	public void drawPart(BufferedImage img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}
}
