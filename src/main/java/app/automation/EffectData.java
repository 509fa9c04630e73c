package app.automation;

/**
 * An effect's template: its frames (regions of its image), its parts (frames placed at
 * offsets) and the sequence of parts it plays.
 */
public final class EffectData {
	public EffectFrame[] frames;
	public EffectPart[] parts;
	public short[] sequence;
	public long requestTime;
	public long lastUsed = System.currentTimeMillis();
}
