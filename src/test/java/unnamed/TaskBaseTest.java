/*
 * Tests the GameTask base: travel with goToMap, nearest-mob targeting through an overridable
 * findTarget, and the tick runner with its stop and goal conditions. Travel is captured one call
 * at a time with a short sleep afterwards, so answers that arrive after the request are applied
 * before the next check.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The task base: travel, targeting and the runner. */
class TaskBaseTest extends Fixture {
	@Test
	void travelChangesMapThenZoneThenPlaceWaitingForTheMapLoad() throws Exception {
		GameTask task = new GameTask();
		run("map mapId=1 zoneId=0", "player x=10 y=10");
		long start = System.currentTimeMillis();
		// Finishing in under a second shows that the wait for the map load ends on its notify, not
		// on a timeout.
		String out = capture(task, 5, 2, 40, 50);
		assertEquals("-> map 5 2\n-> move 40 50\n", out);
		assertTrue(System.currentTimeMillis() - start < 1000L);
		// Map 5 ends up in GameState.screenId and zone 2 in GameState.mapId.
		assertEquals(5, GameState.screenId);
		assertEquals(2, GameState.mapId);
		// On the same map, only the zone changes.
		assertEquals("-> zone 3 -1\n", capture(task, 5, 3, -1, -1));
		assertEquals(3, GameStatus.map);
		// The same map with zone -1 sends nothing.
		assertEquals("", capture(task, 5, -1, -1, -1));
		// Zone -2 is passed through unchanged, and GameStatus.zoneId stays 0.
		assertEquals("-> map 7 -2\n", capture(task, 7, -2, -1, -1));
		assertEquals(0, GameStatus.zoneId);
	}

	private static String capture(final GameTask task, final int map, final int zone, final int x, final int y)
			throws Exception {
		String out = capture(new Body() {
			public void run() {
				task.goToMap(map, zone, x, y);
			}
		});
		// Gives answers to the requests time to be applied before the caller reads the state.
		Thread.sleep(150L);
		return out;
	}

	@Test
	void autoAttackTravelsBackToWhereItStarted() throws Exception {
		run("map mapId=5 zoneId=1", "player x=100 y=100 ready=true");
		AutoAttackTask task = new AutoAttackTask();
		// init records the start at map 5, zone 1 and position 100, and tick later travels back
		// there.
		task.init();
		run("map mapId=9 zoneId=0", "player x=0 y=0");
		task.tick();
		Thread.sleep(150L);
		assertEquals(5, GameStatus.mapId);
		assertEquals(1, GameStatus.zoneId);
		assertEquals(100, Player.getSelf().x);
	}

	@Test
	void targetingTakesTheNearestLiveMobThroughTheTasksOwnFindTarget() throws Exception {
		run("player x=0 y=0", "mob id=1 x=5 y=0 hp=0 status=2", "mob id=2 x=6 y=0 hp=9 status=1",
				"mob id=3 x=50 y=0 hp=9 status=2", "mob id=4 x=20 y=0 hp=9 status=3", "skill rangeX=100 rangeY=100");
		// Mob 1 has no hp and mob 2 has status 1, so both are skipped. Mob 4 at x 20 beats mob 3
		// at x 50.
		assertEquals(4, GameTask.nearest(0, 0).id);
		// Index 2 is the mob with id 3, which the override always returns.
		final SkillInfo far = (SkillInfo) GameWorld.mobs.elementAt(2);
		GameTask task = new GameTask() {
			protected SkillInfo findTarget(Player p, int skill, int target, Player other, boolean flag) {
				return far;
			}
		};
		// resolveTarget returns 2, the target's index in the mob list, not its id 3.
		assertEquals(2, task.resolveTarget(0, 0, 0));
		task.useAt(-1, -1);
		assertSame(far, Player.getSelf().focusedMob);
		task.endTick(-1);
		assertEquals(null, Player.getSelf().focusedMob);
		GameWorld.mobs.removeAllElements();
		// With no mobs, the result is -1.
		assertEquals(-1, task.resolveTarget(0, 0, 0));
		assertEquals(null, new GameTask().findTarget(Player.getSelf(), -1, -1, null, false));
	}

	@Test
	void runnerStopsAtItsTicksWhenTheTaskStopsOrWhenTheGoalHolds() throws Exception {
		// A one-element array lets the anonymous class count ticks across run calls.
		final int[] ticks = new int[1];
		GameTask task = new GameTask() {
			public void update() {
				if (++ticks[0] == 5) {
					finish();
				}
				if (ticks[0] == 13) {
					Player.getSelf().level++;
				}
			}
		};
		// The counter continues across calls. run(2) reaches tick 2, then run(9) finishes at tick
		// 5, its third tick, and returns 3.
		assertEquals(2, task.run(2));
		assertEquals(3, task.run(9));
		GameTask.goal = new QuestReturnTask();
		// Ticks 6 to 13 are eight. At tick 13 the level rises, the goal holds and the run stops.
		assertEquals(8, task.run(9));
		assertEquals(null, GameTask.goal);
		// With the goal cleared and no finish, the run uses all 9 ticks, and the earlier finish
		// leaves no stop flag behind.
		assertEquals(9, task.run(9));
		assertFalse(GameTask.stopped);
	}
}
