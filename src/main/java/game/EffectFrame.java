package game;

/**
 * A frame of an effect: where each of its parts is drawn. It also holds the setting vbl, with
 * usevbl, which uses it to go back to the attack's map.
 */
public final class EffectFrame {

    public static boolean vbl;
    public short[] offsetX;
    public short[] offsetY;
    public byte[] partIndex;

    public static void usevbl() {
        vbl = false;
        NetworkSender.getInstance().useVbl();
    }
}
