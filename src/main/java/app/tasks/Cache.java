/*
 * A Hashtable subclass adding no members, so it behaves exactly as Hashtable.
 */
package app.tasks;

import java.util.Hashtable;

public final class Cache extends Hashtable {
}
