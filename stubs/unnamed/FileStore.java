/*
 * Stand-in for the client's record store and resources.
 */
package unnamed;

import java.io.InputStream;

public class FileStore {
	public static byte[] load(String name) {
		return standin.Records.load(name);
	}

	public static void save(String name, byte[] data) {
		standin.Records.save(name, data);
	}

	public static InputStream openResource(String name) {
		return standin.Client.open(name);
	}
}
