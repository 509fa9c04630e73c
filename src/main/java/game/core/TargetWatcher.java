package game.core;

public final class TargetWatcher implements Runnable {

    TargetWatcher() {
    }

    @Override
    public final void run() {
        // Tries targetMap 15 through 29 in order. It stops at the first map where any monster is
        // alive, has hp above zero and a nonzero state, so the watcher stays there.
        for (int targetMap = 15; targetMap < 30; targetMap++) {
            Player portal;
            if (GameState.mapId != targetMap && ((portal = World.findPlayer(13)) != null)) {
                // Walks to player 13 only when it is more than 22 units away on either axis. For
                // example, a 23-unit gap in x triggers the move.
                if (Math.abs(portal.posX - Player.current().posX) > 22 || Math.abs(portal.posY - Player.current().posY) > 22) {
                    Player.moveTo(portal.posX, portal.posY);
                }
                NetSender.instance().changeMap(targetMap, -1);
                GameState.refresh();
                try {
                    // Pause after the map change, before the monster scan. An interrupt only cuts
                    // the pause short.
                    Thread.sleep(100L);
                } catch (final InterruptedException e) {
                }
            }
            for (int i = 0; i < World.monsters.size(); i++) {
                final Monster m = (Monster) World.monsters.elementAt(i);
                if (m.alive && m.hp > 0 && m.state != 0) {
                    return;
                }
            }
        }
    }
}
