/*
 * A Vector with no added members; trail builds its node list with it.
 */
package game.core;

import java.util.Vector;

public final class ObjectVector extends Vector {
}
