/*
 * Stand-in for the client's resource reader.
 */
package app.automation;

import java.io.InputStream;

public final class ResourceLoader {
	public static InputStream openResource(String name) {
		return standin.Client.open(name);
	}
}
