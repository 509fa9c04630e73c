package app.automation;

import java.util.Vector;

/** A list of trail points. */
public final class DataList extends Vector {
}
