/*
 * Attacks around the spot where the task was started. start() records the current map, zone and
 * position. execute() then rests, fights there, or walks back only if autoReturn is on.
 */
package app.tasks;

public final class AutoAttackTask extends BaseTask {
    public final void start() {
        super.start();
        this.mapId = GameState.mapId;
        this.zoneId = GameState.zoneId;
        this.posX = Player.instance().x;
        this.posY = Player.instance().y;
    }

    public final void execute() {
        // Unlike AttackTask, this task does not send a revive here; it only returns home when
        // autoReturn is set.
        if (isDead()) {
            if (Player.autoReturn) {
                returnHome(true);
            }

        } else if (!ignoreRest && Player.instance().needsRest) {
            this.rest();
        } else if (this.mapId == GameState.mapId && (this.anyZone || this.zoneId == GameState.zoneId)) {
            this.setState(-1);
            this.attackAt(-1, -1);
        } else {
            if (Player.autoReturn) {
                this.goTo(this.mapId, this.zoneId, this.posX, this.posY);
            }

        }
    }

    /**
     * Both branches return the nearest mob to the player. The priority branch first calls
     * applyPriority with mobId and strict when priority targeting is on and the list is not empty.
     */
    protected final Skill findTarget(Player player, int skillId, int mobId, Player target, boolean strict) {
        if (Battle.usePriority && Battle.priorityTargets.size() > 0) {
            this.applyPriority(mobId, strict);
            return nearestMob(player.x, player.y);
        } else {

            return nearestMob(player.x, player.y);
        }
    }

    public final String toString() {
        return "Tự đánh";
    }
}
