/*
 * Stand-in for the client's record store.
 */
package app.automation;

public final class Storage {
	public static byte[] load(String name) {
		return standin.Records.load(name);
	}

	public static void save(String name, byte[] data) {
		standin.Records.save(name, data);
	}
}
