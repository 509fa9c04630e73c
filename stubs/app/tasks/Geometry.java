/*
 * Stand-in for the client's math helper under its other name.
 */
package app.tasks;

public final class Geometry extends MathUtil {
}
