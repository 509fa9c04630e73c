/*
 * Runs each automation job end to end through the text commands that WorldTest's lines(...) hands
 * to the menu. It then reads back the printed trace: outgoing requests start with "-> " and task
 * summaries with "< ". Setup lines such as player, mob, state or levelmanager build a small world,
 * and "run N ..." starts job N with its arguments. The last tests step the frame loop with
 * frames(n) and check drawn pixels on standin.Canvas through lit(...).
 */
package app.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Calendar;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job run from the start on a small world. */
class JobsTest extends WorldTest {
	@Test
	void autoAttackHitsTheNearestLiveMobAndEndsWhenThePlayerDies() throws Exception {
		// The mob at (101,100) is nearest but has hp=0, so targeting passes over it; of the two
		// live mobs, (90,95) is closer than (130,100), so it is the one attacked with skill 41.
		String out = lines("player x=100 y=100", "skill skill.id=41", "mob x=130 y=100", "mob x=90 y=95",
				"mob x=101 y=100 hp=0", "run 1 1");
		assertTrue(out.contains("-> selectSkill 41\n-> attack [mob(90,95)] [] 1"), out);
		// A dead player makes job 1 stop itself after its first tick of five, with no attack sent.
		out = lines("player dead=true", "run 1 5");
		assertTrue(out.contains("< Tự đánh: 1 ticks, stopped itself"), out);
		assertFalse(out.contains("-> attack"), out);
	}

	@Test
	void skillAttackTravelsAttacksWithTheChosenSkillAndGoesToMap1AtItsHour() throws Exception {
		// Starting on map 3, job 2 first travels to map 5 zone 2. The third argument 1 picks the
		// second template, id 41 named B, which is also the name in the summary; Lv Off:200 is the
		// leveoff that WorldTest sets.
		String out = lines("state mapId=3 zoneId=1 posId=1", "template id=40 name=A", "template id=41 name=B",
				"mob x=10 y=0", "run 2 2 1 5 2");
		assertTrue(out.contains("-> changeMap 5 2 -1 -1\n-> selectSkill 41\n-> attack [mob(10,0)] [] 1"), out);
		Calendar now = Calendar.getInstance();
		// Setting gionvhn and phutnvhn to the current hour and minute makes the timed branch fire
		// on this run, so the job heads for map 1 and stops itself after one tick.
		AttackSkill.gionvhn = now.get(Calendar.HOUR_OF_DAY);
		AttackSkill.phutnvhn = now.get(Calendar.MINUTE);
		out = lines("run 2 5 1 5 2");
		assertTrue(out.contains("-> changeMap 1 -1 -1 -1\n< Tàn sát B Lv Off:200: 1 ticks, stopped itself"), out);
		assertEquals(1, GameState.mapId);
	}

	@Test
	void skillAttackChecksInAtItsTimeAndOnTheNextRunIsToldItIsDone() throws Exception {
		// With the check-in time set to now, the job walks to character 37, opens it and picks the
		// first menu entry.
		String out = lines("npc id=37 x=60 y=60", checkInNow(), "run 2 1 0 5 2");
		assertTrue(out.contains("-> openNpc 37\n-> selectMenu 37 0 0\n"), out);
		// A second check-in at the same time gets the server's already-done message printed
		// instead of a menu choice.
		out = lines(checkInNow(), "run 2 1 0 5 2");
		assertTrue(out.contains("-> openNpc 37\n[] Hôm nay bạn đã điểm danh rồi!@\n"), out);
	}

	/**
	 * Builds an attackskill setup line with time=0 and giodd and phutdd set to the current hour
	 * and minute.
	 */
	private static String checkInNow() {
		Calendar now = Calendar.getInstance();
		return "attackskill time=0 giodd=" + now.get(Calendar.HOUR_OF_DAY) + " phutdd=" + now.get(Calendar.MINUTE);
	}

	@Test
	void autoBotChallengesTheNamedPlayerFromPoint0ThenBetsInTheArena() throws Exception {
		// Job 3 travels to map 8 zone 4 taken from levelmanager, walks to the waypoint, sends
		// request 2 with the boss name and then request 3 with 1000, and prints its win line. The
		// second run, again starting from map 3, travels once more, hence two changeMap 8 4 lines.
		String out = lines("state mapId=3", "waypoint x=200 y=150", "char name=Hùng x=220 y=150",
				"levelmanager targetMapId=8 targetZoneId=4 bossName=Hùng", "skill skill.id=9 skill.targetType=1", "run 3 7",
				"state mapId=3", "run 3 1");
		assertTrue(out.contains("-> changeMap 8 4 -1 -1\n-> move 200 150\n-> sendRequest 2 Hùng\n-> sendRequest 3 1000\n< Lôi win: 7"), out);
		assertFalse(out.contains("-> attack"), "no attack before 59 s of fight: " + out);
		assertEquals(2, count(out, "-> changeMap 8 4"), out);
		// After 500 ms the server answer calls PacketSender.arrive(3, 0, -1, -1), while the run
		// below starts on map 110.
		standin.Server.answer(new Runnable() {
			public void run() {
				PacketSender.arrive(3, 0, -1, -1);
			}
		}, 500L);
		out = lines("player x=0 y=0", "state mapId=110", "run 3 4");
		// From map 110 the expected order is a walk to the waypoint first, then travel to map 8
		// zone 4.
		assertTrue(out.contains("-> move 200 150\n-> changeMap 8 4"), out);
	}

	@Test
	void loseTaskTravelsThenBetsFromPoint0AtMostOnceIn2Seconds() throws Exception {
		// Job 4 takes its destination from combathelper's saved map and position, so from map 3 it
		// asks for map 8 zone 4.
		String out = lines("combathelper savedMap=8 savedPos=4", "state mapId=3", "run 4 1");
		assertTrue(out.contains("-> changeMap 8 4 -1 -1"), out);
		// Four ticks at the waypoint on map 110 send the 1000 bet exactly once, which keeps to the
		// once-in-2-seconds limit, and leave the client on map 111.
		out = lines("state mapId=110", "waypoint x=200 y=150", "player x=200 y=150", "run 4 4");
		assertEquals(1, count(out, "-> sendRequest 3 1000"), out);
		assertEquals(111, GameState.mapId);
		// Back on map 3, the job travels to the saved place again.
		out = lines("state mapId=3", "run 4 1");
		assertTrue(out.contains("-> changeMap 8 4 -1 -1"), out);
	}

	@Test
	void autoGiveStopsWithNothingHeldElseStoresAndHandsOverNearThePlayer() throws Exception {
		// With neither bag nor equipment holding item 454, job 5 prints the no-item message under
		// the receiver's name and stops itself after one tick.
		String out = lines("autogive itemId=454", "char name=Lan x=130 y=110", "player x=100 y=100",
				"state mapId=3", "run 5 3 9 1 Lan");
		assertTrue(out.contains("[Lan] Không có vật phẩm!\n< AUTO GIA ĐỒ: 1 ticks, stopped itself"), out);
		// The equipped copy in slot 7 is dropped first, then the bag copy in slot 1 is stored and
		// then dropped. Item 500 in slot 3 is never stored.
		out = lines("bag item.id=454 slot=1", "bag item.id=500 slot=3", "equip item.id=454 slot=7", "run 5 5 9 1 Lan");
		assertTrue(out.contains("-> changeMap 9 1 -1 -1"), out);
		assertTrue(out.indexOf("-> sendDrop 7") < out.indexOf("-> sendStore 1"), out);
		assertTrue(out.indexOf("-> sendStore 1") < out.indexOf("-> sendDrop 1"), out);
		assertFalse(out.contains("sendStore 3"), out);
		assertTrue(out.contains("stopped itself"), out);
		// Emptying the player list lets Lan be placed at (300,110), too far to hand over from
		// (100,100), so the job walks to her twice before dropping slot 7.
		GameWorld.players.removeAllElements();
		out = lines("player x=100 y=100", "equip item.id=454 slot=7", "char name=Lan x=300 y=110", "run 5 5 9 1 Lan");
		assertTrue(out.contains("-> move 300 110\n-> move 300 110\nA\n-> sendDrop 7"), out);
	}

	@Test
	void hangRevivesHitsUpToTheTargetCountAndEndsOnceTheThreeMapsAreClear() throws Exception {
		// Job 6 in auto mode sends attackUnit 5 to the party member at hp 0 right after travelling
		// to map 157. The skill with maxTargets=2 hits both phase-199 mobs in one attack, and map
		// 158's phase-200 mob is walked to before it is hit. After map 159 the job returns to map
		// 157 and stops itself.
		String out = lines("player x=100 y=100 act.state=6 autoMode=true id=1",
				"skill skill.id=20 skill.kind=1 rangeX=40 rangeY=30 maxTargets=2", "skill skill.id=30 skill.kind=4 cooldown=5000",
				"member id=5 player.hp=0 player.x=120 player.y=100", "mobinfo phase=199 x=120 y=100",
				"mobinfo phase=199 x=150 y=120", "mobinfo phase=200 x=60 y=60",
				"run 6 40");
		assertTrue(out.contains("-> changeMap 157 -2 -1 -1\n-> attackUnit 5"), out);
		assertTrue(out.contains("-> attack [mob199/0(120,100), mob199/0(150,120)] [] 1"), out);
		assertTrue(out.contains("-> changeMap 158 -2 -1 -1\n-> move 60 60\n-> selectSkill 20\n-> attack [mob200/0(60,60)"), out);
		assertTrue(out.contains("-> changeMap 159 -2 -1 -1\n-> changeMap 157 -2 -1 -1\n< Hang 9x Lvl 4: "), out);
		assertTrue(out.endsWith(" ticks, stopped itself\n"), out);
	}

	@Test
	void questGoalEndsTheGuardedRunOnceTheTaskLevelRises() throws Exception {
		// Job 7 installs a goal; the following job 2 run sends levelUp, reports the goal held, and
		// ends with the player's taskLevel at 1.
		String out = lines("player level=60", "levelmanager leveoff=50", "state mapId=5 zoneId=2", "run 7",
				"run 2 20 0 5 2");
		assertTrue(out.contains("goal Trả NV: task level above 0"), out);
		assertTrue(out.contains("-> levelUp"), out);
		assertTrue(out.contains("goal Trả NV held"), out);
		assertEquals(1, Player.getSelf().taskLevel);
		// The summary without "stopped itself" shows that job 1 ran both of its ticks.
		out = lines("run 1 2");
		assertTrue(out.contains("< Tự đánh: 2 ticks\n"), "the goal guarded one run only: " + out);
	}

	@Test
	void zoneWalkChangesZoneThroughCharacter13AndStopsWhereALiveMobIsListed() throws Exception {
		// The job walks to character 13 at (130,100) and changes zone 12 to 15, then stops because
		// a live mob is listed; the exact match shows nothing else is sent.
		String out = lines("npc id=13 x=130 y=100", "player x=100 y=100", "state zoneId=12", "mob x=10 y=10", "run 8");
		assertEquals("> run 8\n-> move 130 100\n-> changeZone 15 -1\n", out);
		assertEquals(15, GameState.zoneId);
	}

	@Test
	void itemPassSendsTheFilteredItems() throws Exception {
		// Only items whose id is in itemFilter (796 and 500) are sent, by their indexes 3 and 8;
		// item 12 at index 6 is skipped.
		String out = lines("levelmanager itemFilter=796,500", "item id=796 index=3", "item id=12 index=6",
				"item id=500 index=8", "run 9");
		assertEquals("> run 9\n-> sendItem 3 1\n-> sendItem 8 1\n", out);
	}

	@Test
	void itemSequenceSendsTwoActionsThenUsesTheHeldItems() throws Exception {
		// Job 10 sends two fixed actions, then uses the held item 847.
		String out = lines("item id=847", "run 10");
		assertEquals("> run 10\n-> sendAction 14 58 1\n-> sendAction 14 41 1\n-> useItem item 847\n", out);
	}

	@Test
	void autoBuyBuysForAnEmptySlotAndUsesWhatIsHeld() throws Exception {
		// Level 75, job 0 and empty equipped slots 11 and 13 lead to a purchase and then use of
		// the held item 427; at level 40 nothing is sent.
		String out = lines("player level=75 job=0 equipped.11=null equipped.13=null", "item id=427", "run 11");
		assertEquals("> run 11\n-> sendBuy 32 17 1\n-> useItem item 427\n", out);
		assertEquals("> run 11\n", lines("player level=40", "run 11"));
	}

	@Test
	void guideShowsTheHelpText() throws Exception {
		assertTrue(lines("run 12").startsWith("> run 12\n[Hướng dẫn] Hướng dẫn auto\n"));
	}

	@Test
	void travelWaitsOnTheMapLoadGateThatTheClientOpens() throws Exception {
		long start = System.currentTimeMillis();
		// Returning within 2 s shows that the client's arrival opens the map-load gate before it
		// times out; afterwards map, position and x are set and waiting is off.
		BaseAction.travelTo(8, 4, 30, 40);
		assertTrue(System.currentTimeMillis() - start < 2000L);
		assertEquals(8, GameState.mapId);
		assertEquals(4, GameState.posId);
		assertEquals(30, Player.getSelf().x);
		assertFalse(BaseAction.isWaiting());
	}

	@Test
	void effectAsksForItsTemplateThenImageAndDrawsBothDirections(@TempDir File records) throws Exception {
		// Records go to a fresh temp folder, so the saved image file can be checked.
		standin.Records.folder = records.getPath();
		// Two effect 7 instances at x 100 and 200, their last argument 1 and 0 choosing the
		// facing.
		lines("effect 7 100 60 1 0 1", "effect 7 200 60 1 0 0");
		// Plays up to 25 frames, 40 ms apart, until both 32-pixel boxes around the effects show
		// lit pixels, which gives the template and image requests time to be answered.
		for (int i = 0; i < 25 && !(lit(84, 44, 116, 76) && lit(184, 44, 216, 76)); i++) {
			standin.Canvas.clear();
			frames(1);
			Thread.sleep(40L);
		}
		// Each effect id is requested once, template (1) before image (0).
		assertTrue(printed().endsWith("\n-> requestEffect 1 7\n-> requestEffect 0 7\n"), printed());
		assertTrue(lit(84, 44, 116, 76) && lit(184, 44, 216, 76));
		assertTrue(new File(records, "effauto 7").exists());
	}

	@Test
	void trailDrawsItsLinesAndRemovesItselfAfterItsRebuilds() throws Exception {
		// A trail in colour 0xff4040 through three points around (160,200).
		lines("trail 0xff4040 160,200 130,180 190,170");
		standin.Canvas.clear();
		frames(1);
		assertTrue(lit(120, 160, 200, 210));
		// Nine more frames, ten in all, and the trail has removed itself.
		frames(9);
		assertEquals(0, EffectBase.effects.size());
	}

	/**
	 * Scans the box from x1 to x2 and y1 to y2, both ends exclusive, and reports any pixel whose
	 * RGB with alpha masked off is not black.
	 */
	static boolean lit(int x1, int y1, int x2, int y2) {
		for (int x = x1; x < x2; x++) {
			for (int y = y1; y < y2; y++) {
				if ((standin.Canvas.screen.getRGB(x, y) & 0xffffff) != 0) {
					return true;
				}
			}
		}
		return false;
	}
}
