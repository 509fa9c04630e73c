/*
 * One effect part's source position and size within its image.
 */
package unnamed;

public class EffectPart {
	public int srcX;
	public int srcY;
	public int width;
	public int height;
}
