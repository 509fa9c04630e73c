/*
 * Stand-in for the client's math helper, under the names this package calls.
 */
package unnamed;

public class MathUtil extends standin.Maths {
	public static int normalizeAngle(int degrees) {
		return normalize(degrees);
	}

	public static int angleOf(int dx, int dy) {
		return angle(dx, dy);
	}
}
