/*
 * Cached effect image with its load-failure time and a last-access time set at creation.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class EffectData {
	public BufferedImage image;
	public long failedAt;
	public long lastAccess = System.currentTimeMillis();
}
