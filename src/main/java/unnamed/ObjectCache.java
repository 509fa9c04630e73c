/*
 * A Hashtable subtype that adds nothing, giving caches their own type.
 */
package unnamed;

import java.util.Hashtable;

public class ObjectCache extends Hashtable {
}
