/*
 * Stand-in for the client's record store and resources.
 */
package game.core;

import java.io.InputStream;

public class FileStore {
    public static byte[] read(String name) {
        return standin.Records.load(name);
    }

    public static void write(String name, byte[] data) {
        standin.Records.save(name, data);
    }

    public static InputStream open(String name) {
        return standin.Client.open(name);
    }
}
