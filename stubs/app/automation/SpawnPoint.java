/*
 * Stand-in for the client's waypoint under its other name.
 */
package app.automation;

public final class SpawnPoint extends Point {
}
