package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 *  Trình quản lý tải tài liệu hướng dẫn cho chương trình.
 */
public final class HelpTextLoader {

  public static void showHelp() {
    String t = readText("hd.txt");
    GameWorld.getInstance().showText("Hướng dẫn", t, true);
  }

  /**
   *  Đọc nội dung tệp văn bản trong gói dữ liệu của
   * chương trình.
   * 
   * @param t tên văn bản gồm cả phần mở rộng
   * @return nội dung của tệp văn bản hoặc xâu rỗng trong
   * trường hợp không tìm thấy.
   */
  public static String readText(String t) {
    String r;
    try (InputStream is = FileStore.openResource("/" + t)) {
      // Any exception, including one raised by a null stream from openResource, yields an empty
      // string.
      ByteArrayOutputStream rs = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      for (int n; (n = is.read(buf)) != -1;) {
        rs.write(buf, 0, n);
      }

      r = new String(rs.toByteArray(), "UTF-8");
    } catch (Exception e) {
      r = "";
    }
    return r;
  }
}
