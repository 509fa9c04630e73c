/*
 * Reads a bundled UTF-8 text resource and shows it as the guide dialog.
 */
package app.automation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class GuideLoader {
	public static void showGuide() {
		String text = readText("hd.txt");
		GameWorld.getUi().showDialog("Hướng dẫn", text, true);
	}

	public static String readText(String filename) {
		try (InputStream in = ResourceLoader
				.openResource('/' + filename)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;)
				bytes.write(buf, 0, n);

			return new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			// Any exception while opening or reading yields an empty string, so the dialog opens
			// blank instead of failing.
			return "";
		}
	}



}
