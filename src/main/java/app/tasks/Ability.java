package app.tasks;

/**
 * One part of an effect's frame (the offsets and frames of its pieces), and the setting that
 * uses vbl to travel.
 */
public final class Ability {
    public static boolean vbl;
    public short[] offsetX;
    public short[] offsetY;
    public byte[] frames;

    public static void usevbl() {
        NetworkSender.instance().usevbl();
    }
}
