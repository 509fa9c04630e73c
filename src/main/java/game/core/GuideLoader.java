/*
 * Reads a bundled text asset in full through FileStore using a 1 KB buffer and decodes it as
 * UTF-8. Any failure, including a missing file, yields an empty string. showGuide displays hd.txt
 * in a titled dialog.
 */
package game.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class GuideLoader {

    public static void showGuide() {
        World.ui().showDialog("Hướng dẫn", readAsset("hd.txt"), true);
    }

    public static String readAsset(String name) {
        String result;
        try (InputStream input = FileStore.open("/" + name)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = input.read(buf)) != -1;) {
                data.write(buf, 0, n);
            }
            result = new String(data.toByteArray(), "UTF-8");
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
}
