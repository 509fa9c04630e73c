package app.automation;

import java.io.InputStream;

public final class GuideLoader {
	public static void showGuide() {
		String text = readText("hd.txt");
		GameWorld.getUi().showDialog("Hướng dẫn", text, true);
	}

	/**
	 * Decodes the resource as UTF-8. Returns an empty string when reading throws.
	 */
	public static String readText(String filename) {
		String nhap;
		InputStream in = ResourceLoader
				.openResource('/' + filename);

		try {
			byte[] bytes = new byte[in.available()];
			in.read(bytes);

			nhap =  new String(bytes, "UTF-8");
			return nhap;
		} catch (Exception e) {
			return "";
		}
	}



}
