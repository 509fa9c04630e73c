package game;

import java.io.InputStream;

public final class GuideLoader {
	public static void showGuide() {
		String content = readResourceText("hd.txt");
		GameWorld.hud().showDialog("Hướng dẫn", content, true);
	}

	/**
	 * Returns "" if opening, reading or decoding throws. Only a single read of available() bytes
	 * is done.
	 */
	public static String readResourceText(String name) {
		InputStream is = ResourceLoader.open("/" + name);
		String result;
		try {
			byte[] data = new byte[is.available()];
			is.read(data);
			result = new String(data, "UTF-8");
		} catch (Exception e) {
			result = "";
		}
		return result;
	}
}
