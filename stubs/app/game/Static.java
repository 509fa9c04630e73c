/*
 * Stand-in for the client's class registry.
 */
package app.game;

public class Static extends standin.Registry {
}
