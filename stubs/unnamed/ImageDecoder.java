/*
 * Stand-in for the client's image decoding.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class ImageDecoder {
	public static BufferedImage decode(byte[] data) {
		return standin.Client.decode(data);
	}
}
