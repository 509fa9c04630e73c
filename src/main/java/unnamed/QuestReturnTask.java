/*
 * Records the player's level at creation and reports true once the given player's level exceeds
 * it.
 */
package unnamed;

public final class QuestReturnTask extends TaskCondition {
	private int startLevel = Player.getSelf().level;

	public final boolean hasLeveledUp(final Player self) {
		if (self.level > startLevel) {
			return true;
		}
		return false;
	}

	public final void handle(final Player self, final byte first, final byte second) {
	}

	public final String toString() {
		return "Trả NV";
	}
}
