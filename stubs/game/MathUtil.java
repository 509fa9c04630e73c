/*
 * Stand-in for the client's math helper; wrap keeps an angle within 0 to 359 degrees.
 */
package game;

public class MathUtil extends standin.Maths {
    public static int wrap(int degrees) {
        return normalize(degrees);
    }
}
