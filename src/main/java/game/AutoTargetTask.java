/*
 * Steps through map ids 15 to 29, and for each one that differs from the current map, finds player
 * 13, moves within 22 units of them if farther away, then sends a request for that map and waits
 * 100 ms. If player 13 is not found, the request is skipped. After each id it scans the monster
 * list and stops the whole run at the first living monster with hp above zero and a nonzero state.
 */
package game;

public final class AutoTargetTask implements Runnable {

    AutoTargetTask() {
    }

    public final void run() {
        for (int i = 15; i < 30; i++) {
            int map = i;
            if (GameState.mapId != map) {
                Player other = GameWorld.findPlayer(13);
                if (other != null) {
                    // Kiểm tra khoảng cách
                    if (Math.abs(other.x - Player.getInstance().x) > 22 || Math.abs(other.y - Player.getInstance().y) > 22) {
                        Player.moveTo(other.x, other.y);
                    }
                    NetworkSender.getInstance().sendRequest(map, -1);
                    GameState.refresh();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
            }
            for (int m = 0; m < GameWorld.monsters.size(); m++) {
                Monster mon = (Monster) GameWorld.monsters.elementAt(m);
                if (mon.alive && mon.hp > 0) {
                    if (mon.state != 0) {
                        return;
                    }
                }
            }
        }

    }

}
