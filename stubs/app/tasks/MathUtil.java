/*
 * Stand-in for the client's math helper.
 */
package app.tasks;

public class MathUtil extends standin.Maths {
    public static int angleOf(int degrees) {
        return normalize(degrees);
    }
}
