/*
 * Stand-in for the client's record store: one file a record, in a folder.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Records {
    public static String folder = new File(System.getProperty("java.io.tmpdir"), "angelchip-records").getPath();

    public static void save(String name, byte[] data) {
        try {
            new File(folder).mkdirs();
            Files.write(new File(folder, name).toPath(), data);
        } catch (IOException e) {
            System.out.println("record store: " + e);
        }
    }

    public static byte[] load(String name) {
        try {
            return Files.readAllBytes(new File(folder, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
