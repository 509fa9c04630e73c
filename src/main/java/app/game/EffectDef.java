package app.game;

/** An effect's template: its image slices, its frames and the sequence of frames it plays. */
public final class EffectDef {
    public EffectSlice[] slices;
    public EffectFrame[] frames;
    public short[] sequence;
    public long requestTime;
    public long lastUsed = System.currentTimeMillis();
}
