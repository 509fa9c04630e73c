/*
 * Stand-in for the client's image decoding.
 */
package game.core;

import java.awt.image.BufferedImage;

public class ImageLoader {
    public static BufferedImage load(byte[] data) {
        return standin.Client.decode(data);
    }
}
