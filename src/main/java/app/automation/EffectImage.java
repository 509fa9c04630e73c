/*
 * Holds a decoded effect image with its request and last-use times.
 */
package app.automation;

import java.awt.image.BufferedImage;

/** An effect's image. */
public final class EffectImage {
	public BufferedImage image;
	public long requestTime;
	public long lastUsed = System.currentTimeMillis();
}
