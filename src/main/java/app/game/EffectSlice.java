package app.game;

/** A rectangle of an effect's image. */
public final class EffectSlice {
    public int x;
    public int y;
    public int width;
    public int height;
}
