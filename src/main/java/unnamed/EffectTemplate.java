/*
 * Effect layout: parts, frames, frame sequence, and request time; its last-use time is set at
 * creation.
 */
package unnamed;

public class EffectTemplate {
	public EffectPart[] parts;
	public EffectFrames[] frames;
	public short[] sequence;
	public long lastRequest;
	public long lastUsed = System.currentTimeMillis();
}
