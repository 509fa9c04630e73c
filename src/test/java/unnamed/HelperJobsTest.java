/*
 * Sets up the world with fixture lines, runs the helper jobs 8 to 12 with "run N" and compares the
 * exact requests they print. Each test depends on the fixture's reset, so only the lines given
 * here shape the world.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Zone walk, item pass, item sequence, auto-buy and guide, each run from the start. */
class HelperJobsTest extends Fixture {
	@Test
	void zoneWalkGoesThroughCharacterThirteenAndStopsWhereASlotHolds() throws Exception {
		String out = run("map zoneId=15", "player x=100 y=100", "char id=13 x=200 y=100",
				"slot enabled=true count=1 cooldown=0", "run 8");
		// With a slot of count 1, the walk first moves to character 13 at (200,100), then requests
		// zones 16, 17 and so on up to 29.
		assertTrue(out.startsWith("> run 8\n-> move 200 100\n-> zone 16 -1\n-> zone 17 -1\n"), out);
		assertTrue(out.endsWith("-> zone 29 -1\n"), out);
		// With a slot of count 2 and cooldown 5, the walk stops after its first zone request,
		// which is 15 this time.
		out = run("slot enabled=true count=2 cooldown=5", "run 8");
		assertEquals("> run 8\n-> zone 15 -1\n", out);
		GameWorld.players.removeAllElements();
		// Without any characters, the walk sends nothing.
		assertEquals("> run 8\n", run("run 8"));
	}

	@Test
	void itemPassPicksUpWhatTheFilterAccepts() throws Exception {
		// With no pick ids set, nothing is picked up.
		assertEquals("> run 9\n", run("item id=501 template.id=12", "run 9"));
		String out = run("levelmanager pickIds=12,30", "item id=502 template.id=99", "item id=503 template.id=30",
				"run 9");
		// The filter 12,30 accepts item 501 (template 12) and item 503 (template 30) but not item
		// 502 (template 99).
		assertEquals("> run 9\n-> pickup 501 1\n-> pickup 503 1\n", out);
	}

	@Test
	void itemSequenceSendsTwoActionsThenUsesTheHeldItems() throws Exception {
		String out = run("bag template.id=5", "bag template.id=847", "run 10");
		// Only the item with template 847 is used; the one with template 5 is not.
		assertEquals("> run 10\n-> action 14 58 1\n-> action 14 41 1\n-> useItem 847 1\n", out);
	}

	@Test
	void autoBuyFillsEachEmptySlotPastItsLevelFloor() throws Exception {
		String out = run("player level=75 classType=0", "bag template.id=586", "bag template.id=427", "run 11");
		assertEquals("> run 11\n-> buy 32 17 1\n-> text pet\n-> useItem 586 0\n-> useItem 427 1\n", out);
		// At level 49 nothing is sent, so the level floor lies above 49.
		assertEquals("> run 11\n", run("player level=49", "run 11"));
	}

	@Test
	void guideShowsTheHelpText() throws Exception {
		assertTrue(run("run 12").startsWith("> run 12\n[Hướng dẫn] Hướng dẫn auto\n"));
	}
}
