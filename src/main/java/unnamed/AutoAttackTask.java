/*
 * Attacks from where it started: init records the current screen, map and player position, and
 * each tick either attacks in place or navigates back to that spot once the player has left it.
 */
package unnamed;

public final class AutoAttackTask extends GameTask {
	public final void init() {
		super.init();
		this.screenId = GameState.screenId;
		this.mapId = GameState.mapId;
		this.targetX = Player.getSelf().x;
		this.targetY = Player.getSelf().y;
	}

	public final void tick() {
		if (GameTask.isBusy()) {
			if (Player.ready) {
				GameTask.setWaiting(true);
			}
		} else {
			if (!GameTask.stopped && Player.getSelf().dead) {
				this.finish();
				return;
			}

			// With validScreen set, any map on the recorded screen counts as home; otherwise both
			// screen and map must match.
			if (this.screenId == GameState.screenId && (this.validScreen
					|| this.mapId == GameState.mapId)) {
				this.selectTarget(-1);
				this.useAt(-1, -1);
			} else if (Player.ready) {
				this.navigate(this.screenId, this.mapId,
						this.targetX, this.targetY);
			}
		}
	}

	protected final SkillInfo findTarget(final Player player, final int skill,
			final int target, final Player other, final boolean flag) {
		if (LevelManager.useTargets && LevelManager.targets.size() > 0) {
			prepareTarget(target, flag);
			return GameTask.nearest(player.x, player.y);
		}
		return GameTask.nearest(player.x, player.y);
	}

	public final String toString() {
		return "Tự đánh";
	}
}
