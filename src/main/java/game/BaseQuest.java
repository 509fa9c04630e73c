package game;

/**
 * The base of the goals: a goal holds once isAbove is true for the player.
 */
public abstract class BaseQuest {

    public abstract boolean isAbove(Player player);
}
