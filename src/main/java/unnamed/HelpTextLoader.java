package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 *  Trình quản lý tải tài liệu hướng dẫn cho chương trình.
 */
public final class HelpTextLoader {

  public static void showHelp() {
    GameWorld.getInstance().showText("Hướng dẫn", readText("hd.txt"), true);
  }

  /**
   *  Đọc nội dung tệp văn bản trong gói dữ liệu của
   * chương trình.
   * 
   * @param name tên văn bản gồm cả phần mở rộng
   * @return nội dung của tệp văn bản hoặc xâu rỗng trong
   * trường hợp không tìm thấy.
   */
  public static String readText(String name) {
    String text;
    try (InputStream is = FileStore.openResource("/" + name)) {
      // Any exception, including one raised by a null stream from openResource, yields an empty
      // string.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      for (int n; (n = is.read(buf)) != -1;) {
        out.write(buf, 0, n);
      }

      text = new String(out.toByteArray(), "UTF-8");
    } catch (Exception e) {
      text = "";
    }
    return text;
  }
}
