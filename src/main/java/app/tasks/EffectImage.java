/*
 * Pairs an image with its request time and last use, initially creation time.
 */
package app.tasks;

import java.awt.image.BufferedImage;

public final class EffectImage {
    public BufferedImage image;
    public long requested;
    public long lastUsed = System.currentTimeMillis();
}
