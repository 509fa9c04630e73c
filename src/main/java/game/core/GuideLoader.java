package game.core;

import java.io.InputStream;

public final class GuideLoader {

    public static void showGuide() {
        String content = readAsset("hd.txt");
        World.ui().showDialog("Hướng dẫn", content, true);
    }

    public static String readAsset(String name) {
        InputStream input = FileStore.open("/" + name);
        String result;
        try {
            byte[] data = new byte[input.available()];
            input.read(data);
            result = new String(data, "UTF-8");
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
}
