package game.core;

public final class TimedAttackAction extends Action {

    public int skillIndex;
    public static int gionvhn;
    public static int phutnvhn;
    public static int giodd;
    public static int phutdd;
    public static long time;
    public static boolean checkdd;

    /**
     * targetLocked comes from GameState.isReady(mode). When it is true, update() attacks on any
     * map in the target mode, not only on mapId.
     */
    public final void configure(final int skillIndex, final int mode, final int mapId) {
        super.reset();
        this.targetMode = mode;
        this.targetMap = mapId;
        targetLocked = GameState.isReady(mode);
        this.skillIndex = skillIndex;
    }

    @Override
    public final void update() {
        AutoBuyer.autoBuy();
        if (Player.current().combatLevel >= Combat.leveoff) {
            Combat.startBattle();
        }
        if (Action.isPaused()) {
            Action.sleep(500L);
            NetSender.instance().sendTarget(Player.current().id);
            if (Player.autoPlay) {
                Action.setBusy(true);
            }
        } else {
            if (!Action.busy && Player.current().autoRecover) {
                interrupt();
                return;
            }
            // Both scheduled checks share time. Whichever fires first holds off itself and the
            // other for at least 60 seconds, so neither repeats within the same minute.
            if (TimeUtil.time(gionvhn, phutnvhn) && System.currentTimeMillis() - time >= 60000L) {
                time = System.currentTimeMillis();
                if (GameState.mode != 0x01) {
                    Combat.clearTarget();
                    Action.sleep(1000L);
                    Action.setBusy(true);
                    Action.sleep(1000L);
                    this.goTo(0x01, -1, -1, -1);
                }
                // Mode is checked again after goTo. The battle ends in this call only if the move
                // has already set mode 1.
                if (GameState.mode == 0x01) {
                    Action.sleep(1000L);
                    Combat.endBattle();
                    return;
                }
            }
            if (TimeUtil.time(giodd, phutdd) && System.currentTimeMillis() - time >= 60000L) {
                time = System.currentTimeMillis();
                if (GameState.mode != 0x16) {
                    Combat.clearTarget();
                    Action.sleep(1000L);
                    Action.setBusy(true);
                    Action.sleep(1000L);
                    this.goTo(0x16, -1, -1, -1);
                }
                if (GameState.mode == 0x16) {
                    // checkdd is cleared before check-in and read 2 seconds later. The reward is
                    // sent only if checkdd became true in between; otherwise the message is shown.
                    checkdd = false;
                    Action.sleep(1000L);
                    World.prepare(0x25);
                    NetSender.instance().checkIn(0x25);
                    Action.sleep(2000L);
                    if (checkdd) {
                        NetSender.instance().sendReward(0x25, 0x00, 0x00);
                        Action.sleep(1000L);
                        Action.stopAll();
                        Action.sleep(1000L);
                        Action.setBusy(true);
                    } else {
                        World.showMessage("Hôm nay bạn đã điểm danh rồi!@");
                    }
                    Action.sleep(1000L);
                    checkdd = false;
                    return;
                }
            }
            if (this.targetMode == GameState.mode && (targetLocked || this.targetMap == GameState.mapId)) {
                // If skills are enabled, a battle is running, energy is below 5 and the mode is
                // not busy, all actions stop instead of attacking.
                if (Player.canUseSkill && Combat.isBattling()
                        && Player.getEnergy() < 0x05 && !GameState.isBusy(GameState.mode)) {
                    Action.stopAll();
                    return;
                }
                this.attack(this.skillIndex, this.pickSkill(Player.bonusA, Player.bonusB, Player.bonusC));
                this.setSkill(-0x01);
            } else if (this.targetMode != GameState.mode && Ability.vbl) {
                Ability.usevbl();
                return;
            } else {
                this.goTo(this.targetMode, this.targetMap, this.targetX, this.targetY);
            }
        }
    }

    @Override
    public final String toString() {
        // Shows no skill name when skillIndex is outside Monster.skills.
        if (this.skillIndex >= 0x00 && this.skillIndex < Monster.skills.length) {
            return "T\u00e0n s\u00e1t " + Monster.skills[this.skillIndex].name + " Lv Off:" + Combat.leveoff;
        }
        return ("T\u00e0n s\u00e1t Lv Off: " + Combat.leveoff);
    }

    static {
        Static.regClass(44);
        cinitclone();
    }

    /**
     * Default schedule values. clears() zeroes them together with time and checkdd.
     */
    public static void cinitclone() {
        gionvhn = 5;
        phutnvhn = 15;
        giodd = 6;
        phutdd = 12;
        time = 0L;
    }

    public static void clears() {
        gionvhn = 0;
        phutnvhn = 0;
        giodd = 0;
        phutdd = 0;
        time = 0L;
        checkdd = false;
    }

}
