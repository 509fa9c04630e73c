package unnamed;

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
    InputStream is = FileStore.openResource("/" + t);
    String r;
    try {
      // Any exception, including one raised by a null stream from openResource, yields an empty
      // string.
      byte[] rs = new byte[is.available()];
      is.read(rs);

      r = new String(rs, "UTF-8");
    } catch (Exception e) {
      r = "";
    }
    return r;
  }
}
