/*
 * Stand-in for the client's math helper; wrap is its name for bringing an angle into 0..359.
 */
package game.core;

public class MathUtil extends standin.Maths {
    public static int wrap(int degrees) {
        return normalize(degrees);
    }
}
