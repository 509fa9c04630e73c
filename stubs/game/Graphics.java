/*
 * Stand-in for the client's graphics under the name the trail effect uses; it is GameGraphics.
 */
package game;

public class Graphics extends GameGraphics {
}
