package app.game;

import java.util.Vector;

/** The trail's list of points. */
public final class GameVector extends Vector {
}
