package game.core;

public final class QuestReturnAction extends Goal {

    /**
     * Captured once from the current player when the goal is built. isAboveStartLevel is true only
     * for a strictly higher level.
     */
    private int startLevel = Player.current().level;

    public final boolean isAboveStartLevel(Player player) {
        if (player.level > startLevel) {
            return true;
        }
        return false;
    }

    @Override
    public final void onUpdate(Player player, byte map, byte zone) {
    }

    @Override
    public final String toString() {
        return ("Trả NV");
    }
}
