/*
 * Stand-in for the client's screen: its frame counter and visibility test, the flush of what
 * was sent, and the chat line said on screen.
 */
package game.core.angelchip.main;

import game.core.NetSender;

public class Logger extends standin.Canvas {
    public static int frameCount;

    public static void flush() {
    }

    public static void tick() {
        flush();
    }

    public void log(String text) {
        NetSender.instance().say(text);
    }
}
