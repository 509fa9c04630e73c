package game;

/**
 * An effect's template: the parts of its image, the frames built from them and the sequence of
 * frames to play.
 */
public final class EffectDef {

    public EffectPart[] parts;
    public EffectFrame[] frames;
    public short[] sequence;
    public long lastRequestMs;
    public long lastUsedMs = System.currentTimeMillis();
}
