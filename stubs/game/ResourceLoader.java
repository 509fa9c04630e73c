/*
 * Stand-in for the client's record store (load, save) and resources (open).
 */
package game;

import java.io.InputStream;
import standin.Client;
import standin.Records;

public class ResourceLoader {
    public static byte[] load(String name) {
        return Records.load(name);
    }

    public static void save(String name, byte[] data) {
        Records.save(name, data);
    }

    public static InputStream open(String name) {
        return Client.open(name);
    }
}
