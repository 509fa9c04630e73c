/*
 * A source rectangle: position and size of one sprite within an image.
 */
package game.core;

public final class FrameSprite {
    public int srcX;
    public int srcY;
    public int srcW;
    public int srcH;
}
