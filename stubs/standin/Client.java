/*
 * Stand-in for the client's image decoding, resources and on-screen messages: images through
 * javax.imageio, resources from the classpath, messages and dialogs printed as "[title] text".
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class Client {
    public static BufferedImage decode(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (Exception e) {
            return null;
        }
    }

    public static InputStream open(String name) {
        return Client.class.getResourceAsStream(name);
    }

    public static void show(String title, String text) {
        System.out.println("[" + title + "] " + text);
    }
}
