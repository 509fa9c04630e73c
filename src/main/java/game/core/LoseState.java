/*
 * Runs a three-step cycle held in the static flags armed and fighting, which every instance
 * shares. When idle, it travels to Combat.targetState and targetLevel until state 110 appears.
 * While armed in state 110, it walks to World.point(0) and then sends a type 3 "1000" message
 * every 2 s. Entering state 111 marks fighting, and leaving 111 returns to idle. Every 30 s it
 * also logs a line through Combat.logger, and it calls Combat.tick on each active update.
 */
package game.core;

import game.core.angelchip.main.Logger;

public final class LoseState extends Action {
    private static boolean armed;
    private static boolean fighting;
    private long lastActionTime = 0L;
    private long lastChatTime;

    static {
        Static.regClass(52);
        cinitclone();
    }

    /**
     * lastChatTime is set here, so the first timed log line comes 30 s after start.
     */
    public final void start() {
        reset();
        armed = false;
        fighting = false;
        lastChatTime = System.currentTimeMillis();

    }

    @Override
    public final void update() {
        if (isStopped()) {
            // A stop request is held off while the game is in state 111; the task keeps pausing
            // 500 ms until that state ends.
            if (GameState.state == 111) {
                pause(500L);
            } else {
                setStopped(true);
            }
        } else {
            if (System.currentTimeMillis() - lastChatTime >= 30000L) {
                Combat.logger.log("chao e. a dung day tu chieu");
                lastChatTime = System.currentTimeMillis();
            }

            Combat.tick();
            if (!armed && !fighting) {
                if (GameState.state == 110) {
                    armed = true;
                    fighting = false;
                } else {
                    if (GameState.state != Combat.targetState) {
                        // In states 111, 129 and 149 the task waits and clears its target instead
                        // of travelling, because those states are left on their own.
                        if (GameState.state == 111 || GameState.state == 129 || GameState.state == 149) {
                            pause(1000L);
                            clearTarget();
                            return;
                        }

                        travelTo(Combat.targetState, Combat.targetLevel, -1, -1);
                    } else {
                        if (GameState.subState != Combat.targetLevel) {
                            Action.goTo(Combat.targetLevel);
                        }
                    }
                }
            } else if (armed && !fighting) {
                if (GameState.state == 111) {
                    armed = true;
                    fighting = true;
                } else if (GameState.state == 110) {
                	Point point = World.point(0);
                    // The position must match the point exactly. Arriving resets lastActionTime,
                    // so the first send comes 2 s after the player reaches the point.
                    if (Player.current().x != point.x || Player.current().y != point.y) {
                        Player.walkTo(point.x, point.y);
                        pause(1000L);
                        lastActionTime = System.currentTimeMillis();
                        return;
                    }

                    if (System.currentTimeMillis() - lastActionTime >= 2000L) {
                        NetSender.instance().send((short) 3, "1000");
                        Logger.flush();
                        pause(3000L);
                        lastActionTime = System.currentTimeMillis();
                    }
                }
            } else if (armed && fighting) {
                // Any state other than 111 ends the fight and returns to the idle step, which
                // travels back for the next round.
                if (GameState.state != 111) {
                    armed = false;
                    fighting = false;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "Lôi lose";
    }

    public static void cinitclone() {
        armed = false;
        fighting = false;
    }

    public static void clears() {
        armed = false;
        fighting = false;
    }
}
