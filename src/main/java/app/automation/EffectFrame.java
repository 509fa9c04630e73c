package app.automation;

/** A region of an effect's image. */
public final class EffectFrame {
	public int x, y, width, height;
}
