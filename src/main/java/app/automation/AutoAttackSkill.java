/*
 * Attacks around wherever the player stood when begin was called. begin stores the current map,
 * zone and position as the target. Each act call runs exactly one branch: return home, revive,
 * attack in place, or travel back, which happens only when autoHome is set.
 */
package app.automation;

public final class AutoAttackSkill extends BaseAction { 
	public final void begin() {
		super.begin();
		this.targetMapId = GameState.mapId;
		this.targetZoneId = GameState.zoneId;
		this.targetX = Player.getSelf().x;
		this.targetY = Player.getSelf().y;
	}

	@Override
	public final void act() {		
		if (BaseAction.needsReturn()) {
			if (Player.autoHome) {
				BaseAction.goHome (true);
			}
		} else 
		if (!BaseAction.noRevive && Player.getSelf().dead) { 
			revive();
		} else
		if (targetMapId == GameState.mapId && (anyZone || targetZoneId == GameState.zoneId))
		{
			setStep (-1);
			// setStep(-1) runs before attackAt(-1, -1).
			attackAt (-1, -1);
		} else 
		if (Player.autoHome) { 
			travelTo (targetMapId, targetZoneId, targetX, targetY);
	}	}
 
	@Override
	protected final SkillInfo findTarget(Player player, int distance, int dayTD	, Player byPlayer, boolean angel) {
		// Both paths return the nearest target to the player; the target-list path first updates
		// dayTD and angel.
		if (LevelManager.targetListEnabled && LevelManager.targetList.size() > 0) { 
			updateTargetOptions (dayTD, angel); //Cập nhật dayTD và Angel
			return  BaseAction.findNearest (player.x, player.y);
		}
		return BaseAction.findNearest (player.x, player.y);
	}

	@Override
	public final String toString () {
		return "Tự đánh";
}	}
