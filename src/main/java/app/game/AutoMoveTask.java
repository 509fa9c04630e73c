/*
 * Tries zones 15 through 29 in order and stops at the first zone where Scene.skills holds an entry
 * that is active, has uses left and has a nonzero level. For each zone other than the current one,
 * it needs scene character 13 to be found. It walks to that character if it is more than 22 units
 * away on either axis, then requests the zone and refreshes KeyState.
 */
package app.game;

public final class AutoMoveTask
implements Runnable {
    AutoMoveTask() {
    }

    @Override
    public final void run() {
        Character character;
        int zone = 15;
        while (zone < 30) {
            if (KeyState.zone != zone && (character = Scene.findCharacter(13)) != null) {
                if (Math.abs(character.posX - Character.current().posX) > 22 || Math.abs(character.posY - Character.current().posY) > 22) {
                    Character.moveTo(character.posX, character.posY);
                }
                Network.instance().sendChannel(zone, -1);
                KeyState.refresh();
                try {
                    // The short pause comes before Scene.skills is scanned. An interrupt is
                    // swallowed and the scan still runs.
                    Thread.sleep(100L);
                }
                catch (InterruptedException interruptedException) {
                }
            }
            for (int i = 0; i < Scene.skills.size(); ++i) {
                SkillInfo skillInfo = (SkillInfo)Scene.skills.elementAt(i);
                if (!skillInfo.active || skillInfo.uses <= 0 || skillInfo.level == 0) continue;
                return;
            }
            ++zone;
        }
    }
}
