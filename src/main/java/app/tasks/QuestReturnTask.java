/*
 * Task that counts as done once the player's quest counter rises above its value at construction.
 */
package app.tasks;

public final class QuestReturnTask extends QuestTask {
    /**
     * Captured when the task object is created, so one completed quest after that point is enough.
     */
    private int startQuestCount = Player.instance().questCount;

    public final boolean hasReachedLevel(Player player) {
        if (player.questCount > this.startQuestCount) {
            return true;
        }

        return false;
    }

    public final void onAction(Player player, byte first, byte second) {
    }

    public final String toString() {
        return "Trả NV";
    }
}
