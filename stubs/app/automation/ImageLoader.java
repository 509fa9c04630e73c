/*
 * Stand-in for the client's image decoding.
 */
package app.automation;

import java.awt.image.BufferedImage;

public final class ImageLoader {
	public static BufferedImage createImage(byte[] data) {
		return standin.Client.decode(data);
	}
}
