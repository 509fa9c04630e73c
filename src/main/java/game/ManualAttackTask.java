/*
 * Attacks from wherever it was started. prepare() records the current screen, zone and x/y as the
 * home spot. Each act() step then selects a target and casts with default -1 arguments while at
 * home, or walks back when botReady is set. findTarget always returns the monster at the player's
 * position. When multi-target mode has entries, it first applies the attack filter for the skill
 * and PK flag.
 */
package game;

/**
 * Luồng tự attack
 *
 */
public final class ManualAttackTask extends BaseTask {

    @Override
    public final void prepare() {
        super.prepare();

        super.savedScreen = GameState.screen;
        super.savedMap = GameState.zoneId;
        super.savedX = Player.getInstance().x;
        super.savedY = Player.getInstance().y;
    }

    @Override
    public final void act() {
        if (isBusy()) {
            // Only marks the task as waiting while the bot is ready; otherwise a busy step does
            // nothing.
            if (Player.botReady) {
                BaseTask.setWaiting(true);
            }
        } else {
            if (!BaseTask.paused && Player.getInstance().dead) {
                this.endTask();
                return;
            }
            if (savedScreen == GameState.screen && (super.screenReady || savedMap == GameState.zoneId)) {
                selectTarget(-1);
                castSkill(-1, -1);
            } else if (Player.botReady) {
                this.goTo(savedScreen, savedMap, savedX, savedY);
            }
        }
    }

    @Override
    protected final Monster findTarget(Player player, int slot, int skillIndex, Player other, boolean pkOnly) {
        if (BotUtil.multiTarget && BotUtil.targets.size() > 0) {
            this.setAttackFilter(skillIndex, pkOnly);
            return BaseTask.findMonsterAt(player.x, player.y);
        } else {
            return BaseTask.findMonsterAt(player.x, player.y);
        }

    }

    @Override
    public String toString() {
        return "Tự đánh";
    }

}
