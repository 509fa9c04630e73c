/*
 * Quest action whose level check compares against the level the current character had when this
 * object was built; apply does nothing.
 */
package app.game;

public final class ReturnQuestAction
extends QuestAction {
    private int startLevel = Character.current().level;

    @Override
    public final boolean isLevelAbove(Character character) {
        // The comparison is strict, so a character at exactly the start level gives false.
        if (character.level > this.startLevel) {
            return true;
        }
        return false;
    }

    @Override
    public final void apply(Character character, byte type, byte value) {
    }

    public final String toString() {
        return "Tr\u1ea3 NV";
    }
}
