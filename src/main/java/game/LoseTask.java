/*
 * Loops a fight sequence with two static flags: travel to BotUtil's target state and sub-state, in
 * state 110 stand on the first NPC's exact spot and send command 3, then wait in state 111 until
 * it ends. Flag pairs run (false,false) for travel, (true,false) for approach and command,
 * (true,true) for the fight, and leaving state 111 clears both. Flags are static and shared by
 * every instance, while the command and chat timers are per instance.
 */
package game;

import game.angelchip.main.GameCanvas;

public final class LoseTask extends BaseTask {
	private long lastCommandTime = 0L;
	private static boolean inBattle;
	private static boolean battleStarted;
	private long lastChatTime;

	public final void begin() {
		super.reset();
		inBattle = false;
		battleStarted = false;
		lastChatTime = System.currentTimeMillis();
	}

	public final void tick() {
		if (isWaiting()) {
			// While waiting, state 111 gets a 500 ms wait instead of a pause.
			if (GameState.state == 111) {
				waitFor(500L);
			} else {
				pause(true);
			}
		} else {
			if (System.currentTimeMillis() - lastChatTime >= 30000L) {
				BotUtil.logger.info("chao e. a dung day tu chieu");
				lastChatTime = System.currentTimeMillis();
			}
			BotUtil.refresh();
			if (!inBattle && !battleStarted) {
				if (GameState.state == 110) {
					inBattle = true;
					battleStarted = false;
				} else {
					if (GameState.state != BotUtil.targetState) {
						// In states 111, 129 and 149 the task waits 1 s and stops moving instead
						// of travelling.
						if (GameState.state == 111 || GameState.state == 129
								|| GameState.state == 149) {
							waitFor(1000L);
							stopMoving();
							return;
						}

						moveTo(BotUtil.targetState, BotUtil.targetSub, -1, -1);
					} else if (GameState.subState != BotUtil.targetSub) {
						moveToSub(BotUtil.targetSub);
					}
				}
			} else {
				if (inBattle && !battleStarted) {
					if (GameState.state == 111) {
						inBattle = true;
						battleStarted = true;
						return;
					}

					if (GameState.state == 110) {
						Npc npc = GameWorld.npc(0);
						// The command is sent only on the NPC's exact coordinates, at most every 2
						// s, followed by a 3 s wait.
						if (Player.current().x == npc.x && Player.current().y == npc.y) {
							if (System.currentTimeMillis() - lastCommandTime >= 2000L) {
								NetworkSender.instance().sendCommand((short) 3, "1000");
								GameCanvas.refresh();
								waitFor(3000L);
								lastCommandTime = System.currentTimeMillis();
							}

							return;
						}

						Player.walkTo(npc.x, npc.y);
						waitFor(1000L);
						// Stamping here means the first command after arriving comes at least 2 s
						// after the walk.
						lastCommandTime = System.currentTimeMillis();
						return;
					}

					// In any state other than 110 or 111 this phase just waits.
					return;
				}

				if (inBattle && battleStarted) {
					if (GameState.state != 111) {
						inBattle = false;
						battleStarted = false;
					}
				}
			}
		}

	}

	public final String toString() {
		return "Lôi lose";
	}

	static {
		Static.regClass(52);
		cinitclone();
	}

	public static void cinitclone() {
		inBattle = false;
		battleStarted = false;
	}

	public static void clears() {
		inBattle = false;
		battleStarted = false;
	}
}
