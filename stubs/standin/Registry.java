/*
 * Stand-in for the client's class registry: the client keeps the ids of the classes that
 * registered, so that it can reset them. Each package's Static extends it.
 */
package standin;

import java.util.Vector;

public class Registry {
    public static final Vector registered = new Vector();

    public static void regClass(int id) {
        registered.addElement(Integer.valueOf(id));
    }
}
