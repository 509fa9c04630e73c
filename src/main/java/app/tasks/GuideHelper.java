/*
 * Loads the text resource hd.txt as UTF-8 and shows it in a UI dialog whose title is assembled
 * from string and character pieces.
 */
package app.tasks;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class GuideHelper {
    public static void showGuide() {
        String s = readResource("hd.txt");
        GameManager.ui().showDialog(new StringBuffer().append("H").append(new char[] {'ư', 'ớ', 'n', 'g'}).append(" d").append(new char[] {'ẫ', 'n'}).toString(), s, true);
    }
    
    /**
     * Reads the whole stream in 1024-byte chunks into memory and closes it through
     * try-with-resources; any exception while opening or reading yields an empty string.
     */
    public static String readResource(String s) {
        try (InputStream is = ResourceLoader.open(new StringBuffer().append("/").append(s).toString())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = is.read(buf)) != -1;) {
                out.write(buf, 0, n);
            }
            s = new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            s = "";
        }
        return s;
    }
}
