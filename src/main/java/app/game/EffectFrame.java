package app.game;

/**
 * One frame of an effect: each part's offset and slice. It also holds the automation's vbl
 * setting, which the skill attack uses once in place of travelling to its map.
 */
public final class EffectFrame {
    public static boolean vbl;
    public short[] offsetX;
    public short[] offsetY;
    public byte[] sliceIndex;

    public static void usevbl() {
        vbl = false;
    }
}
