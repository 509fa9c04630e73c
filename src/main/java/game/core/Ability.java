package game.core;

/**
 * One frame of an effect: its parts' offsets and sprites. The class also holds the setting vbl
 * (travel by the vbl command when away from the target map) and its use.
 */
public final class Ability {
    public static boolean vbl;
    public short[] offsetX;
    public short[] offsetY;
    public byte[] spriteIndex;

    public static void usevbl() {
        NetSender.instance().sendCommand("vbl");
    }
}
