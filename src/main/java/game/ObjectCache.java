package game;

/**
 * A cache of effect data by key.
 */
public final class ObjectCache extends java.util.Hashtable {
}
