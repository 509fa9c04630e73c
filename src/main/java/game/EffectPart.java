package game;

/**
 * A part of an effect's image: its place and size there.
 */
public final class EffectPart {

    public int srcX;
    public int srcY;
    public int width;
    public int height;
}
