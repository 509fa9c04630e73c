/*
 * Visits zones 15 to 29 in order. It travels through NPC 13 and checks each zone's mob list for a
 * live boss.
 */
package app.tasks;

public final class TurnWatcher implements Runnable {
    TurnWatcher() {
    }

    // Walks through zones 15-29 and stops as soon as a matching live mob is found
    public final void run() {
        for (int zone = 15; zone < 30; ++zone) {
            // The current zone is scanned without switching. If NPC 13 is absent, no switch
            // happens and the current zone's mobs are checked again.
            if (GameState.zoneId != zone) {
                Player npc;
                if ((npc = GameManager.findNpc(13)) != null) {
                    // Moves next to the NPC first when the player is more than 22 units away on
                    // either axis.
                    if (Math.abs(npc.x - Player.instance().x) > 22 || Math.abs(npc.y - Player.instance().y) > 22) {
                        Player.moveTo(npc.x, npc.y);
                    }

                    NetworkSender.instance().changeZone(zone, -1);
                    GameState.waitZoneChange();

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                }
            }

            for (int i = 0; i < GameManager.mobs.size(); ++i) {
                Skill mob;
                // A boss counts as found only with hp above 0 and a nonzero status; returning then
                // leaves the player in that zone.
                if ((mob = (Skill) GameManager.mobs.elementAt(i)).isBoss && mob.hp > 0 && mob.status != 0) {
                    return;
                }
            }
        }

    }
}
