package game;

/**
 * A list of trail points.
 */
public final class ObjectVector extends java.util.Vector {
}
