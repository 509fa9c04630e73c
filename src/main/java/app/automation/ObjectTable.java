package app.automation;

import java.util.Hashtable;

/** The effects' caches, by effect id. */
public final class ObjectTable extends Hashtable {
}
