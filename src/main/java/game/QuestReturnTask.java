package game;

/**
 * Điều kiện đạt khi điểm của người chơi vượt mốc lúc bắt đầu
 *
 */
public final class QuestReturnTask extends BaseQuest {

    /**
     * The score is captured when the task is built. isAbove needs a strictly higher score, so an
     * equal score fails.
     */
    private int startScore = Player.getInstance().score;

    public QuestReturnTask() {
    }

    @Override
    public final boolean isAbove(Player player) {
        if (player.score > startScore) {
            return true;
        }
        return false;
    }

    public final void applyTo(Player player, byte first, byte second) {
    }

    @Override
    public String toString() {
        return "Trả NV";
    }

}
