/*
 * A Vector subtype that adds nothing; EffectManager's effect lists are this type.
 */
package unnamed;

import java.util.Vector;

public class ObjectList extends Vector {
}
