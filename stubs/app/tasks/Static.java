/*
 * Stand-in for the client's class registry.
 */
package app.tasks;

public final class Static extends standin.Registry {
}
