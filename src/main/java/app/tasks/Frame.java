/*
 * Four integer fields, srcX, srcY, width and height, with no behaviour.
 */
package app.tasks;

public final class Frame {
    public int srcX;
    public int srcY;
    public int width;
    public int height;
}
