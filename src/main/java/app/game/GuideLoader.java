package app.game;

import java.io.InputStream;

public final class GuideLoader {
    public static void showGuide() {
        String text = readTextFile("hd.txt");
        Scene.getUi().showDialog("Hướng dẫn", text, true);
    }

    public static String readTextFile(String path) {
        InputStream stream = Storage.openResource(new StringBuffer().append("/").append(path).toString());
        String text;
        try {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            text = new String(bytes, "UTF-8");
        } catch (Exception ex) {
            text = "";
        }
        return text;
    }
}
