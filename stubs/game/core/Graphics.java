/*
 * Stand-in for the client's graphics object: draws on the shared screen image.
 */
package game.core;

public class Graphics extends standin.Canvas {
}
