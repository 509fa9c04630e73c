/*
 * Stand-in for the client's dialog: whether its button was pressed.
 */
package unnamed;

public class Dialog {
	public static boolean pressed;
}
