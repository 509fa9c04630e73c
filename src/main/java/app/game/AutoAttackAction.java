/*
 * Auto action that attacks whatever stands at a character's position, anchored to the map, zone
 * and coordinates that init records. Each perform first handles death and the blocked flag. On the
 * recorded map it casts with no fixed skill; otherwise, while Character.busy is set, it asks
 * runAction to travel back to the recorded spot. findTarget supplies the cast's target by looking
 * up the object at the given character's position.
 */
package app.game;

public final class AutoAttackAction
extends AutoAction {
    public final void init() {
        super.init();
        // init must run before perform, because this snapshot of map, zone and position is where
        // runAction returns to.
        this.targetMap = KeyState.currentMap;
        this.zone = KeyState.zone;
        this.x = Character.current().posX;
        this.y = Character.current().posY;
    }

    @Override
    public final void perform() {
        if (AutoAction.isPlayerDead()) {
            if (Character.busy) {
                AutoAction.setStopFlag(true);
            }
        } else {
            if (!AutoAction.skipAuto && Character.current().blocked) {
                this.stopAction();
                return;
            }
            // The zone only has to match when mapKnown is false; with mapKnown set, any zone of
            // the target map counts as arrived.
            if (this.targetMap == KeyState.currentMap && (this.mapKnown || this.zone == KeyState.zone)) {
                this.setTargetIndex(-1);
                this.castSkill(-1, -1);
                return;
            }
            if (Character.busy) {
                this.runAction(this.targetMap, this.zone, this.x, this.y);
            }
        }
    }

    @Override
    protected final SkillInfo findTarget(Character character, int offset, int index, Character other, boolean enabled) {
        // Both branches do the same lookup. Auto skill with a non-empty list only adds
        // prepareSkill first.
        if (GameConfig.autoSkill && GameConfig.skillList.size() > 0) {
            this.prepareSkill(index, enabled);
            return AutoAction.findObjectAt(character.posX, character.posY);
        }
        return AutoAction.findObjectAt(character.posX, character.posY);
    }

    public final String toString() {
        return "T\u1ef1 \u0111\u00e1nh";
    }
}
