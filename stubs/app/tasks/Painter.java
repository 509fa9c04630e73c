/*
 * Stand-in for the client's graphics.
 */
package app.tasks;

public class Painter extends standin.Canvas {
}
