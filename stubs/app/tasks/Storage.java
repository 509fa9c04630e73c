/*
 * Stand-in for the client's record store.
 */
package app.tasks;

public final class Storage {
    public static byte[] read(String name) {
        return standin.Records.load(name);
    }

    public static void write(String name, byte[] data) {
        standin.Records.save(name, data);
    }
}
