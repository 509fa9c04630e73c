package game.core;

/**
 * The goal base: a goal guards a task run, and the runner ends the run once it holds.
 */
public abstract class Goal {

    public abstract boolean isAboveStartLevel(Player player);

    public abstract void onUpdate(Player player, byte map, byte zone);
}
