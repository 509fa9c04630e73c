/*
 * A Vector subclass adding nothing; trails and the attack target lists use it.
 */
package app.tasks;

import java.util.Vector;

public class ObjectList extends Vector {
}
