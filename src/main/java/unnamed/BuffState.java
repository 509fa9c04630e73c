package unnamed;

public final class BuffState {
	public static boolean vbl;

	/** Uses vbl once, in place of travelling back. */
	public static void usevbl() {
		vbl = false;
		ServerConnection.getInstance().sendText("vbl");
	}
}
