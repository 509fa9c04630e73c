/*
 * A quest step that records taskLevel at construction and counts as reached once a player's
 * taskLevel is higher; apply does nothing.
 */
package app.automation;

public final class ReturnQuestTask extends BaseQuest { 
	private int startLevel;

	public ReturnQuestTask() {
		// Construct it when the quest starts, because the baseline is taken here.
		this.startLevel = Player.getSelf().taskLevel;
	}

	public final boolean isLevelReached(Player player) {
		return (player.taskLevel > startLevel);
	}

	public final void apply(Player player, byte isAcc, byte leveOff) {}

	@Override
	public final String toString () { 
		return "Trả NV";
}	}
