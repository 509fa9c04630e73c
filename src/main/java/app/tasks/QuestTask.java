package app.tasks;

/**
 * The base of the goals: a goal holds once hasReachedLevel answers true, and then ends the task
 * run that it guards.
 */
public abstract class QuestTask {
    public abstract boolean hasReachedLevel(Player player);

    public abstract void onAction(Player player, byte first, byte second);
}
