/*
 * Stand-in for the client's math helper, with this package's names for the angle of a vector
 * and for an angle brought into 0..359.
 */
package app.automation;

public final class MathUtil extends standin.Maths {
	public static int angleOf(int dx, int dy) {
		return angle(dx, dy);
	}

	public static int angleIndex(int degrees) {
		return normalize(degrees);
	}
}
