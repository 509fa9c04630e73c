package app.automation;

import app.automation.angelchip.main.MainScreen;

/**
 * Three stages kept in static flags. With neither flag set it goes to the saved map and position.
 * With inArena only, on map 110 it walks to spawn 0 and sends. With both set it waits until the
 * map is no longer 111, then clears both.
 */
public final class LoseTask extends BaseAction {
	private static boolean inArena, inFight;
	private long lastSend = 0, lastLog;

	public void prepare() {
		super.reset();
		inArena = inFight = false;
		lastLog = System.currentTimeMillis();
	}

	public void act() {
		if (isWaiting()) {
			if (GameState.mapId == 111)
				sleep(500);
			else
				setWaiting(true);
			return;
		}
		if (System.currentTimeMillis() - lastLog >= 30000) {
			CombatHelper.logger.info("chao e. a dung day tu chieu");
			lastLog = System.currentTimeMillis();
		}
		CombatHelper.refresh();

		if (!inArena && !inFight) {
			if (GameState.mapId == 110) {
				inArena = true;
				inFight = false;
				return;
			} else if (GameState.mapId != CombatHelper.savedMap) {
				// On these maps it waits and resets the target instead of travelling.
				if (GameState.mapId == 111 || GameState.mapId == 129 || GameState.mapId == 149) {
					sleep(1000);
					resetTarget();
				} else
					moveTo(CombatHelper.savedMap, CombatHelper.savedPos, -1, -1);
				return;
			}
			if (GameState.posId != CombatHelper.savedPos)
				moveToY(CombatHelper.savedPos);
		} else if (inArena && !inFight) {
			if (GameState.mapId == 111) {
				inArena = true;
				inFight = true;
			} else if (GameState.mapId == 110) {
				SpawnPoint spawn = GameWorld.getSpawn(0);
				if (Player.current().x == spawn.x && Player.current().y == spawn.y) {
					// Sends are at least 2 s apart, and each walk to the spawn restarts that wait.
					if (System.currentTimeMillis() - lastSend >= 2000) {
						NetworkSender.instance().sendPacket((short) 3, "1000");
						MainScreen.refresh();
						sleep(3000);
						lastSend = System.currentTimeMillis();
					}
				} else {
					Player.moveTo(spawn.x, spawn.y);
					sleep(1000);
					lastSend = System.currentTimeMillis();
				}
			}
		} else if (inArena && inFight) {
			if (GameState.mapId != 111) inArena = inFight = false;
		}
	}

	public String toString() {
		return "Lôi lose";
	}

	public static void cinitclone() {
		inArena = inFight = false;
	}

	public static void clears() {
		inArena = inFight = false;
	}

	static {
		Static.regClass(52);
		cinitclone();
	}
}
