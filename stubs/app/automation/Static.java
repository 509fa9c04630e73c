/*
 * Stand-in for the client's class registry.
 */
package app.automation;

public final class Static extends standin.Registry {
}
