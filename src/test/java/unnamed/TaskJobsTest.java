/*
 * Runs tasks 1 to 6 and goal 7 from fixture lines and checks their requests and the summary lines
 * they print. The summary reports the tick count and why the run stopped: on its own, because the
 * goal held, or when its ticks ran out. Time-based tests set the task's hour and minute to now so
 * the scheduled branch fires during the run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** The six tasks and the goal, each run from the start. */
class TaskJobsTest extends Fixture {
	/**
	 * Live, visible mobs of type 199 that several tests add to the world.
	 */
	static final String MOBS_1_2 = "mob id=1 x=130 y=100 hp=50 status=2 visible=true type=199";
	static final String MOB_2 = "mob id=2 x=300 y=100 hp=50 status=2 visible=true type=199";

	@Test
	void autoAttackHitsTheNearestLiveMobUntilThePlayerDies() throws Exception {
		String out = run("map mapId=5 zoneId=1", "player x=100 y=100",
				"skill template.id=1 rangeX=40 rangeY=40",
				"mob id=3 x=101 y=100 hp=0 status=2", MOBS_1_2, MOB_2, "run 1 1");
		// Mob 3 at x 101 has no hp, so mob 1 is the one attacked.
		assertTrue(out.contains("-> skill 1\n-> attack [mob1] [] 1\n= Tự đánh: 1 ticks\n"), out);
		out = run("player dead=true", "run 1 5");
		// A dead player makes the task stop after its first tick of five.
		assertTrue(out.endsWith("= Tự đánh: 1 ticks, stopped itself\n"), out);
	}

	@Test
	void skillAttackTravelsAttacksWithTheChosenSkillAndLevelsUpUnderTheGoal() throws Exception {
		String out = run("map mapId=1 zoneId=0", "player x=100 y=100 level=30 skillLevel=50",
				"skill template.id=1", "skill template.id=2 rangeX=40 rangeY=40", MOBS_1_2, "skillinfo", "skillinfo",
				"skillinfo cooldown=900", "run 2 2 2 5 2");
		// The run travels to map 5, zone 2 and uses skill 2, the one given a range.
		assertTrue(out.contains("-> map 5 2\n-> skill 2\n-> attack [mob1] [] 1\n"), out);
		// The summary shows 900 from the third skill info's cooldown and Lv Off 99 from the
		// fixture's level setting.
		assertTrue(out.contains("= Tàn sát 900 Lv Off:99: 2 ticks"), out);
		assertFalse(out.contains("levelUp"), out);
		out = run("run 7", "levelmanager leveoff=50", "run 2 9 2 5 2");
		// Run 7 sets the goal. With the level limit at 50, the player at level 30 asks for a
		// level-up, and the goal holds at level 31.
		assertTrue(out.contains("goal: Trả NV from level 30\n> run 2 9 2 5 2\n-> levelUp\n"), out);
		assertTrue(out.contains(" ticks, goal held at level 31"), out);
		assertEquals(null, GameTask.goal);
	}

	@Test
	void skillAttackClearsTheTasksOnLowHpWithPotionsAndGoesToMapOneAtItsTime() throws Exception {
		String out = run("map mapId=5 zoneId=2", "player lowHp=true potions=3", MOBS_1_2, "run 2 5 -1 5 2");
		// Low hp with potions left stops the task after one tick.
		assertTrue(out.endsWith("= Tàn sát Lv Off: 99: 1 ticks, stopped itself\n"), out);
		out = run("player potions=0", "run 2 1 -1 5 2");
		assertFalse(out.contains("stopped itself"), out);
		// Waits until second 55 or earlier so the hour and minute read next cannot roll over
		// before the run compares them.
		while (Calendar.getInstance().get(Calendar.SECOND) > 55) {
			Thread.sleep(1000L);
		}
		Calendar now = Calendar.getInstance();
		// Clearing time and setting the scheduled hour and minute to now makes this run go to map
		// 1 at once.
		SkillAttackTask.time = 0;
		SkillAttackTask.gionvhn = now.get(Calendar.HOUR_OF_DAY);
		SkillAttackTask.phutnvhn = now.get(Calendar.MINUTE);
		out = run("run 2 5 -1 5 2");
		assertTrue(out.endsWith("-> map 1 -1\n= Tàn sát Lv Off: 99: 1 ticks, stopped itself\n"), out);
		assertEquals(1, GameState.screenId);
	}

	@Test
	void skillAttackChecksInAtItsTimeAndOnTheNextRunIsToldItIsDone() throws Exception {
		String out = run(checkInNow(), "run 2 1 -1 5 2");
		// The check-in travels to map 22, opens npc 37 and clicks its menu.
		assertTrue(out.contains("-> map 22 -1\n-> npc 37\n-> click 37 0 0\n"), out);
		out = run(checkInNow(), "run 2 1 -1 5 2");
		// After a check-in, opening npc 37 again shows the already-done notice instead.
		assertTrue(out.contains("-> npc 37\n[Thông báo] Hôm nay bạn đã điểm danh rồi!@\n"), out);
	}

	/**
	 * Builds a fixture line that resets time and sets the check-in to the current hour and minute.
	 */
	private static String checkInNow() {
		Calendar now = Calendar.getInstance();
		return "skillattacktask time=0 giodd=" + now.get(Calendar.HOUR_OF_DAY) + " phutdd=" + now.get(Calendar.MINUTE);
	}

	@Test
	void autoBattleTravelsChallengesTheNamedPlayerFromPointZeroThenBetsIntoTheFight() throws Exception {
		String out = run("map mapId=1 zoneId=0", "constants PLAYER_NAME=Zed TARGET_STATUS=120 TARGET_MAP=3",
				"point x=50 y=60", "char name=Ann", "char name=Bob", "run 3 3");
		// The run travels to map 120, zone 3 and moves to waypoint 0 at (50,60). With no character
		// named Zed present, it challenges nobody.
		assertTrue(out.contains("-> map 120 3\n-> move 50 60\n= Lôi win: 3 ticks"), out);
		out = run("constants PLAYER_NAME=Bob", "run 3 5");
		// With Bob present, the run challenges him, then bets 1000 into the fight, which ends on
		// map 111.
		assertTrue(out.contains("-> command 2 Bob\n-> command 3 1000\n= Lôi win: 5 ticks"), out);
		assertEquals(111, GameStatus.mapId);
		// Half a second later the answer moves the player to map 1, zone 0.
		standin.Server.answer(new Runnable() {
			public void run() {
				GameStatus.enter(1, 0);
			}
		}, 500L);
		out = run("player x=0 y=0", "map mapId=110", "run 3 4");
		assertTrue(out.contains("-> move 50 60\n-> map 120 3\n"), out);
	}

	@Test
	void loseTaskTravelsThenSendsInTheArenaOnWaypointZeroAndWaitsInTheFight() throws Exception {
		String out = run("map mapId=1 zoneId=0", "constants loseMapId=100 loseZoneId=2", "point x=50 y=60",
				"run 4 2");
		// The run travels to map 100, zone 2, taken from the loseMapId and loseZoneId constants.
		assertTrue(out.contains("> run 4 2\n-> map 100 2\n= Lôi lose: 2 ticks"), out);
		out = run("player x=50 y=60", "map mapId=110", "run 4 5");
		// Standing on waypoint 0 in the arena (map 110), the task bets 1000 and ends in the fight
		// on map 111.
		assertTrue(out.contains("-> command 3 1000\n= Lôi lose: 5 ticks"), out);
		assertEquals(111, GameStatus.mapId);
	}

	@Test
	void autoEquipPutsOnTheBagsItemsAndHandsThemToTheNamedPlayer() throws Exception {
		String out = run("map mapId=1", "player x=100 y=100", "autoequiptask itemId=454",
				"char name=Bob x=130 y=100", "run 5 3 5 1 Bob");
		// Without the item in the bag, the task reports it to Bob and stops after one tick.
		assertTrue(out.contains("[Bob] Không có vật phẩm!\n= AUTO GIA ĐỒ: 1 ticks, stopped itself"), out);
		out = run("bag template.id=454", "equip template.id=454 locked=true", "run 5 5 5 1 Bob");
		assertTrue(out.contains("-> map 5 1\n-> useBagItem 0\n-> move 130 100\nA\n-> trade 1\n"), out);
		// The locked item stays in equipment slot 0, while the item put on and handed over leaves
		// slot 1 empty.
		assertTrue(Player.getSelf().equippedItems[0].locked);
		assertEquals(null, Player.getSelf().equippedItems[1]);
		GameWorld.players.removeAllElements();
		out = run("player x=100 y=100", "bag template.id=454", "char name=Bob x=300 y=100", "run 5 5 5 1 Bob");
		// With Bob at x 300, the move is printed twice before the trade.
		assertTrue(out.contains("-> move 300 100\n-> move 300 100\nA\n-> trade"), out);
	}

	@Test
	void hangNineHuntsMapsOneFiveSevenToOneFiveNineAndStops() throws Exception {
		String out = run("map mapId=1", "player x=100 y=100", "skill template.id=1 template.type=1 maxTargets=2",
				"mob id=1 x=130 y=100 hp=50 status=2 visible=true type=199",
				"mob id=2 x=180 y=120 hp=50 status=2 visible=true type=199",
				"mob id=3 x=400 y=100 hp=50 status=2 visible=true type=200", "run 6 60");
		// Skill type 1 with two targets hits mobs 1 and 2 in one attack on map 157. Mob 3, of type
		// 200, is attacked on map 158.
		assertTrue(out.contains("-> map 157 -2\n-> move 130 100\n-> skill 1\n-> attack [mob1, mob2] [] 1\n[] b\n"),
				out);
		assertTrue(out.contains("-> map 158 -2\n-> move 400 100\n-> skill 1\n-> attack [mob3] [] 1\n"), out);
		assertTrue(out.contains("-> map 159 -2\n"), out);
		assertTrue(out.endsWith("stopped itself\n"), out);
	}
}
