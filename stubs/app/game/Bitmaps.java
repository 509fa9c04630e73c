/*
 * Stand-in for the client's image decoding.
 */
package app.game;

import java.awt.image.BufferedImage;

public class Bitmaps {
    public static BufferedImage decode(byte[] data) {
        return standin.Client.decode(data);
    }
}
