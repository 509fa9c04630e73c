package app.game;

public final class LoseTask extends AutoAction {
    private static boolean entered;
    private static boolean inFight;
    private long lastTeleportTime = 0L;
    private long lastNoticeTime;

    static {
        Static.regClass(52);
        cinitclone();
    }

    public final void resetState() {
        super.reset();
        entered = false;
        inFight = false;
        lastNoticeTime = System.currentTimeMillis();
    }

    @Override
    public final void runTick() {
        if (AutoAction.isPlayerDead()) {
            if (KeyState.current == 111) {
                AutoAction.waitFor(500L);
            } else {
                AutoAction.stop(true);
            }
            return;
        }
        if (System.currentTimeMillis() - lastNoticeTime >= 30000L) {
            GameConfig.log.info("chao e. a dung day tu chieu");
            lastNoticeTime = System.currentTimeMillis();
        }
        GameConfig.update();
        if (!entered && !inFight) {
            if (KeyState.current == 110) {
                entered = true;
                inFight = false;
                return;
            }
            if (KeyState.current != GameConfig.targetState) {
                if (KeyState.current == 111
                        || KeyState.current == 129
                        || KeyState.current == 149) {
                    AutoAction.waitFor(1000L);
                    AutoAction.cancelMove();
                    return;
                }
                goTo(GameConfig.targetState, GameConfig.targetSub, -1, -1);
                return;
            }
            if (KeyState.currentSub != GameConfig.targetSub) {
                AutoAction.goTo(GameConfig.targetSub);
                return;
            }
        } else if (entered && !inFight) {
            if (KeyState.current == 111) {
                entered = true;
                inFight = true;
                return;
            }
            if (KeyState.current == 110) {
                Coord spawn = Scene.getPoint(0);
                if (Character.getLocalPlayer().x != spawn.x || Character.getLocalPlayer().y != spawn.y) {
                    Character.teleportTo(spawn.x, spawn.y);
                    AutoAction.waitFor(1000L);
                    lastTeleportTime = System.currentTimeMillis();
                    return;
                }
                if (System.currentTimeMillis() - lastTeleportTime >= 2000L) {
                    Network.getInstance().sendCommand((short) 3, "1000");
                    app.game.angelchip.main.MainScreen.refresh();
                    AutoAction.waitFor(3000L);
                    lastTeleportTime = System.currentTimeMillis();
                }
                return;
            }
        } else if (entered && inFight && KeyState.current != 111) {
            entered = false;
            inFight = false;
        }
    }

    @Override
    public final String toString() {
        return "Lôi lose";
    }

    public static void cinitclone() {
        entered = false;
        inFight = false;
    }

    public static void clears() {
        entered = false;
        inFight = false;
    }
}
