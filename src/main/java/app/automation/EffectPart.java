package app.automation;

/** One step of an effect: frames drawn at offsets from the effect's place. */
public final class EffectPart {
	public short[] offsetX, offsetY;
	public byte[] frameIds;
}
