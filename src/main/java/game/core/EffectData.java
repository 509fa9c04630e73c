/*
 * An effect image, its failure time and last access, set at creation.
 */
package game.core;

import java.awt.image.BufferedImage;

public final class EffectData {
    public BufferedImage image;
    public long failedAt;
    public long lastAccess = System.currentTimeMillis();
}
