/*
 * Stand-in for the client's math helper: angles in whole degrees, sine and cosine scaled by
 * 1024, through java.lang.Math. Each package's MathUtil extends it and adds its own names.
 */
package standin;

import java.util.Random;

public class Maths {
    private static final Random random = new Random();

    public static int sin(int degrees) {
        return (int) Math.round(Math.sin(Math.toRadians(degrees)) * 1024);
    }

    public static int cos(int degrees) {
        return (int) Math.round(Math.cos(Math.toRadians(degrees)) * 1024);
    }

    /** The angle of (dx, dy) in degrees, 0 to 359, counted from +x towards +y. */
    public static int angle(int dx, int dy) {
        return normalize((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
    }

    public static int normalize(int degrees) {
        return (degrees % 360 + 360) % 360;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
    }

    /** A random number from 0 to n - 1. */
    public static int random(int n) {
        return n <= 0 ? 0 : random.nextInt(n);
    }

    public static int abs(int v) {
        return Math.abs(v);
    }
}
