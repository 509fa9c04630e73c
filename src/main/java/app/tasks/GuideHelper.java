package app.tasks;

import java.io.InputStream;

public final class GuideHelper {
    public static void showGuide() {
        String s = readResource("hd.txt");
        GameManager.ui().showDialog(new StringBuffer().append("H").append(new char[] {'ư', 'ớ', 'n', 'g'}).append(" d").append(new char[] {'ẫ', 'n'}).toString(), s, true);
    }
    
    public static String readResource(String s) {
        InputStream is = ResourceLoader.open(new StringBuffer().append("/").append(s).toString());
        try {
            byte[] buf = new byte[is.available()];
            is.read(buf);
            s = new String(buf, "UTF-8");
        } catch (Exception e) {
            s = "";
        }
        return s;
    }
}
