package app.game;

import java.awt.image.BufferedImage;

/** An effect's image, once decoded, with the times of its request and last use. */
public final class EffectSprite {
    public BufferedImage image;
    public long requestTime;
    public long lastUsed = System.currentTimeMillis();
}
