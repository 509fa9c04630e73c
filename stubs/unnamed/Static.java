/*
 * Stand-in for the client's class registry (Static.regClass).
 */
package unnamed;

public class Static extends standin.Registry {
}
