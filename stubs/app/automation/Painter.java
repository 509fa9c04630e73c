/*
 * Stand-in for the client's graphics: draws on the shared screen.
 */
package app.automation;

public final class Painter extends standin.Canvas {
}
