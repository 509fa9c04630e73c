/*
 * Stand-in for the client's image decoding.
 */
package app.tasks;

import java.awt.image.BufferedImage;

public final class Images {
    public static BufferedImage decode(byte[] data) {
        return standin.Client.decode(data);
    }
}
