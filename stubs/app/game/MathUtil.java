/*
 * Stand-in for the client's math helper.
 */
package app.game;

public class MathUtil extends standin.Maths {
    public static int toAngle(int degrees) {
        return normalize(degrees);
    }
}
