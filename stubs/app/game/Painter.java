/*
 * Stand-in for the client's painter: its graphics under another name.
 */
package app.game;

public class Painter extends GameGraphics {
}
