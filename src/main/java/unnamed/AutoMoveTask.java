/*
 * Steps through map ids 15 to 29, requesting each map that is not current while player 13 is
 * present, and returns once an enabled skill with a positive count and nonzero cooldown exists.
 */
package unnamed;

public final class AutoMoveTask implements Runnable {

	AutoMoveTask() {
	}

	public final void run() {
		for (int n = 15; n < 30; ++n) {
			if (GameState.mapId != n) {
				Player guardian;
				if ((guardian = ObjectManager.findPlayer(13)) != null) {
					// Moves next to player 13 first when it is more than 22 units away on either
					// axis.
					if (Math.abs(guardian.x - Player.getSelf().x) > 22
							|| Math.abs(guardian.y
									- Player.getSelf().y) > 22) {
						Player.moveTo(guardian.x,
								guardian.y);
					}
					PacketSender.getInstance().sendChangeMap(n, -1);
					GameState.refresh();
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
					}
				}
			}
			for (int i = 0; i < ObjectManager.skillList.size(); ++i) {
				SkillInfo skillInfo;
				if (((skillInfo = (SkillInfo) ObjectManager.skillList
						.elementAt(i)).enabled && skillInfo.count > 0)
						&& skillInfo.cooldown != 0) {
					return;
				}
			}
		}
	}
}
