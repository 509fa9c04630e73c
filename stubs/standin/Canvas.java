/*
 * Stand-in for the client's screen and its graphics: the screen is a BufferedImage drawn
 * through java.awt and written out as a PNG. Each package's graphics class extends this one.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class Canvas {
    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;
    public static final BufferedImage screen = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
    private static final Graphics2D g = screen.createGraphics();

    public void setColor(int rgb) {
        g.setColor(new Color(rgb));
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    /**
     * Draws the region (sx, sy, w, h) of img at (x, y). Transform 2 mirrors it left to right;
     * the anchor's bits 8 (right), 1 (centre), 32 (bottom) and 2 (middle) place it, else its
     * top left corner is at (x, y).
     */
    public void drawRegion(BufferedImage img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (img == null) {
            return;
        }
        if ((anchor & 8) != 0) {
            x -= w;
        } else if ((anchor & 1) != 0) {
            x -= w / 2;
        }
        if ((anchor & 32) != 0) {
            y -= h;
        } else if ((anchor & 2) != 0) {
            y -= h / 2;
        }
        if (transform == 2) {
            g.drawImage(img, x + w, y, x, y + h, sx, sy, sx + w, sy + h, null);
        } else {
            g.drawImage(img, x, y, x + w, y + h, sx, sy, sx + w, sy + h, null);
        }
    }

    public static boolean isVisible(int x, int y) {
        return x >= 0 && y >= 0 && x < WIDTH && y < HEIGHT;
    }

    public static void clear() {
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, WIDTH, HEIGHT);
    }

    public static void writePng(String path) throws IOException {
        ImageIO.write(screen, "png", new File(path));
    }
}
