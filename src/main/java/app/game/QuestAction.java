package app.game;

/**
 * The goal base: a goal guards the next task run, which the runner ends once the goal holds
 * for the player.
 */
public abstract class QuestAction {
    public abstract boolean isLevelAbove(Character character);

    public abstract void apply(Character character, byte type, byte value);
}
