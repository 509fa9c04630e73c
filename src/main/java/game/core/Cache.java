/*
 * A Hashtable with no members of its own, naming a cache type.
 */
package game.core;

import java.util.Hashtable;

public final class Cache extends Hashtable {
}
