/*
 * Stand-in for the client's class registry (Static.regClass).
 */
package game;

public class Static extends standin.Registry {
}
