/*
 * An effect template: sprite frames, per-frame offsets, play sequence and timestamps.
 */
package game.core;

public final class EffectSheet {
    public FrameSprite[] frames;
    public Ability[] abilities;
    public short[] sequence;
    public long requestTime;
    public long lastAccess = System.currentTimeMillis();
}
