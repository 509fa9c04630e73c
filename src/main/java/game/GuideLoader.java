package game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class GuideLoader {
	public static void showGuide() {
		String content = readResourceText("hd.txt");
		GameWorld.hud().showDialog("Hướng dẫn", content, true);
	}

	/**
	 * Returns "" if opening, reading or decoding throws. The stream is read to its end and closed.
	 */
	public static String readResourceText(String name) {
		String result;
		try (InputStream is = ResourceLoader.open("/" + name)) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = is.read(buf)) != -1;) {
				data.write(buf, 0, n);
			}
			result = new String(data.toByteArray(), "UTF-8");
		} catch (Exception e) {
			result = "";
		}
		return result;
	}
}
