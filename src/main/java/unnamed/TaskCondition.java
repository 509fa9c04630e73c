package unnamed;

/**
 * A goal that guards a task run: the runner ends the run once it holds.
 */
public abstract class TaskCondition {
	public abstract boolean hasLeveledUp(Player self);
}
