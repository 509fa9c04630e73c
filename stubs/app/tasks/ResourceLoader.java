/*
 * Stand-in for the client's resources.
 */
package app.tasks;

import java.io.InputStream;

public final class ResourceLoader {
    public static InputStream open(String name) {
        return standin.Client.open(name);
    }
}
