/*
 * Stand-in for the client's image decoding.
 */
package game;

import java.awt.image.BufferedImage;

public class ImageLoader {
    public static BufferedImage createImage(byte[] data) {
        return standin.Client.decode(data);
    }
}
