package app.automation;

/**
 * The base of the goals: a goal holds once the player reached what it waits for.
 */
public abstract class BaseQuest {
	public abstract boolean isLevelReached(Player player);
}
