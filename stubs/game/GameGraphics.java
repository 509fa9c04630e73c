/*
 * Stand-in for the client's graphics: draws onto the shared screen image.
 */
package game;

public class GameGraphics extends standin.Canvas {
}
