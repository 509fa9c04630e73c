package game.core;

public final class AutoAttackAction extends Action {

    @Override
    public final void reset() {
        // Pins the target to the current mode, map and position, so goTo later returns the player
        // to where the action started.
        super.reset();
        this.targetMode = GameState.mode;
        this.targetMap = GameState.mapId;
        this.targetX = Player.current().posX;
        this.targetY = Player.current().posY;
    }

    @Override
    public final void update() {
        if (Action.isPaused()) {
            if (Player.autoPlay) {
                Action.setBusy(true);
            }
        } else {
            if (!Action.busy && Player.current().autoRecover) {
                this.interrupt();
                return;
            }
            // Attacks with no fixed skill. Moving back happens only while autoPlay is on.
            if (this.targetMode == GameState.mode && (targetLocked || this.targetMap == GameState.mapId)) {
                this.setSkill(-0x01);
                this.attack(-0x01, -0x01);
                return;
            }
            if (Player.autoPlay) {
                this.goTo(this.targetMode, this.targetMap, this.targetX, this.targetY);
            }
        }
    }

    @Override
    protected final Monster findTarget(final Player p, final int avoidIndex, final int currentTargetId, final Player boss, final boolean includeCreatures) {
        // Both branches return the monster at the player's position. Pending targets only add a
        // markTarget call first.
        if (Combat.pending && Combat.pendingList.size() > 0) {
            this.markTarget(currentTargetId, includeCreatures);
            return (Action.findMonsterAt(p.posX, p.posY));
        }
        return (Action.findMonsterAt(p.posX, p.posY));
    }

    @Override
    public final String toString() {
        return ("Tự đánh");
    }
}
