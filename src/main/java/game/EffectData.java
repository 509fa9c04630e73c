package game;

import java.awt.image.BufferedImage;

/**
 * An effect's image, with when it was last asked for and last used.
 */
public final class EffectData {

    public BufferedImage image;
    public long lastRequestMs;
    public long lastUsedMs = System.currentTimeMillis();
}
