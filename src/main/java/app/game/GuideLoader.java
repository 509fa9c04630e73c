package app.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class GuideLoader {
    public static void showGuide() {
        String text = readTextFile("hd.txt");
        Scene.getUi().showDialog("Hướng dẫn", text, true);
    }

    public static String readTextFile(String path) {
        String text;
        try (InputStream stream = Storage.openResource(new StringBuffer().append("/").append(path).toString())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = stream.read(buf)) != -1;) {
                bytes.write(buf, 0, n);
            }
            text = new String(bytes.toByteArray(), "UTF-8");
        } catch (Exception ex) {
            text = "";
        }
        return text;
    }
}
