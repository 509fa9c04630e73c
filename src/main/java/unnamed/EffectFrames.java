/*
 * Parallel per-entry arrays holding x and y offsets and a part index.
 */
package unnamed;

public class EffectFrames {
	public short[] dx;
	public short[] dy;
	public byte[] partIndex;
}
