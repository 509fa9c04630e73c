/*
 * Stand-in for the client's buff on the player (template, duration and start in seconds), with
 * the automation's travel-item setting and its use.
 */
package app.automation;

public final class BuffState {
	public static boolean vbl;
	public SkillTemplate def = new SkillTemplate();
	public int duration, startTime;

	public static void usevbl() {
		NetworkSender.instance().sendCommand("vbl");
	}
}
