/*
 * Stand-in for the client's object manager: the scene under another name, its party units
 * named entries and its skill names named skillTemplates.
 */
package app.game;

import java.util.Vector;

public class ObjectManager extends Scene {
    public static final Vector entries = mobs;
    public static final String[] skillTemplates = skillNames;
}
