/*
 * Stand-in for the client's graphics: draws on the shared screen.
 */
package app.game;

public class GameGraphics extends standin.Canvas {
}
