package app.game;

import java.util.Hashtable;

/** The effects' cache of templates and images by id. */
public final class ObjectCache extends Hashtable {
}
