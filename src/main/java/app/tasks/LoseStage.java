/*
 * Brings the hero to the level and map in Battle.targetLevel and Battle.targetMap. When state 110
 * appears, it stands on NPC 0 and sends command 3 every 2 s until state 111 begins, then waits for
 * 111 to end. The two static flags form a cycle: both false while travelling, inBattle only during
 * 110, both true during 111. A fixed chat line is sent every 30 s while it runs.
 */
package app.tasks;

import app.tasks.angelchip.main.GameScreen;

public final class LoseStage extends BaseTask {
    static {
        Static.regClass(52);
        cinitclone();
    }
    
    /**
     * Time of the last walk or command, spacing command 3 at least 2 s apart.
     */
    private long   lastSendTime = 0L;
    /**
     * Static, so the phase is shared by every instance and reset by startLoseStage, cinitclone and
     * clears.
     */
    private static boolean inBattle;
    private static boolean inFight;
    private long   lastNoticeTime;
    
    /**
     * Without this call lastNoticeTime is 0, so the first execute would send the chat line at
     * once.
     */
    public final void startLoseStage() {
        super.reset();
        this.inBattle = false;
        this.inFight = false;
        this.lastNoticeTime = System.currentTimeMillis();
    }
    
    public final void execute() {
        if (BaseTask.shouldStop()) {
            // A stop request is deferred while in state 111, waiting 500 ms per call instead.
            if (GameState.current == 111) {
                BaseTask.waitMs(500L);
            } else {
                BaseTask.setStopped(true);
            }
        } else {
            if (System.currentTimeMillis() - this.lastNoticeTime >= 30000L) {
                Battle.log.say(new StringBuffer().append("chao e. a dung day tu chieu").toString());
                this.lastNoticeTime = System.currentTimeMillis();
            }
            Battle.update();
            if (this.inBattle || this.inFight) {
                // In the inBattle phase, reaching 111 sets both flags; in 110 the hero walks onto
                // NPC 0 and then sends command 3 with "1000" and refreshes the screen.
                if (this.inBattle && !this.inFight) {
                    if (GameState.current == 111) {
                        this.inBattle = true;
                        this.inFight = true;
                        return;
                    }
                    if (GameState.current == 110) {
                        Npc npc = GameManager.npc(0);
                        // Position must match the NPC exactly; after walking, the send clock
                        // restarts so the first command waits at least 2 s more.
                        if (Player.current().posX != npc.posX || Player.current().posY != npc.posY) {
                            Player.walkTo(npc.posX, npc.posY);
                            BaseTask.waitMs(1000L);
                            this.lastSendTime = System.currentTimeMillis();
                        } else {
                            if (System.currentTimeMillis() - this.lastSendTime >= 2000L) {
                                NetworkSender.get().sendCommand((short) 3, "1000");
                                GameScreen.refresh();
                                BaseTask.waitMs(3000L);
                                this.lastSendTime = System.currentTimeMillis();
                            }
                            return;
                        }
                    }
                } else if (this.inBattle && this.inFight && GameState.current != 111) {
                    this.inBattle = false;
                    this.inFight = false;
                }
            } else {
                // State 110 starts the cycle wherever it is reached.
                if (GameState.current == 110) {
                    this.inBattle = true;
                    this.inFight = false;
                    return;
                }
                if (GameState.current != Battle.targetLevel) {
                    // States 111, 129 and 149 are waited out with hold instead of travelling.
                    if (GameState.current == 111 || GameState.current == 129 || GameState.current == 149) {
                        BaseTask.waitMs(1000L);
                        BaseTask.hold();
                        return;
                    }
                    moveTo(Battle.targetLevel, Battle.targetMap, -1, -1);
                    return;
                }
                // With the right level reached, a zone change is requested on each call until
                // currentMap equals targetMap.
                if (GameState.currentMap != Battle.targetMap) {
                    BaseTask.changeZone(Battle.targetMap);
                    return;
                }
            }
        }
    }
    
    public final String toString() {
        return new StringBuffer().append("L").append(new char[] {'ô', 'i'}).append(" lose").toString();
    }
    
    public static void cinitclone() {
        inBattle = false;
        inFight = false;
    }
    
    public static void clears() { inBattle = false; inFight = false; }
}
