/*
 * Stand-in for the client's record store and resources.
 */
package app.game;

import java.io.InputStream;
import standin.Records;

public class Storage {
    public static byte[] load(String name) {
        return Records.load(name);
    }

    public static void save(String name, byte[] data) {
        Records.save(name, data);
    }

    public static InputStream openResource(String name) {
        return standin.Client.open(name);
    }
}
