/*
 * Checks the smaller rules beneath the jobs: travel order, returning home, targeting range,
 * waiting while a change is awaited, the thread gates, team checks, effect playback and cache
 * purging, and trail pruning. Before each test, standin.Server.data and standin.Records.folder
 * point at an empty temp folder, so nothing is fetched from or saved outside it. Effect tests hand
 * over template and image bytes read once from stubs/data through loaded(...).
 */
package app.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.automation.angelchip.main.AngelChip;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends WorldTest {
	@TempDir
	File dir;
	private byte[] template;
	private byte[] image;

	@BeforeEach
	void noServerData() throws Exception {
		// The effect 7 bytes are read before the server folder is redirected, so tests can pass
		// them in directly through loadEffectData and loadEffectImage.
		template = Files.readAllBytes(new File("stubs/data/7.tpl").toPath());
		image = Files.readAllBytes(new File("stubs/data/7.png").toPath());
		standin.Server.data = dir.getPath();
		standin.Records.folder = dir.getPath();
	}

	@AfterEach
	void serverData() {
		// Points the server back at its data folder for the test classes that run later.
		standin.Server.data = "stubs/data";
	}

	@Test
	void travelAsksForTheZoneOnTheMapAndWalksOnlyOnceThere() throws Exception {
		// Already on map 8, travel sends only the zone change and does not walk. Once in zone 3,
		// the next call walks to (5,6), and a call with negative x and y sends nothing.
		GameState.mapId = 8;
		BaseAction.travelTo(8, 3, 5, 6);
		assertEquals("-> changeZone 3 -1\n", printed());
		assertEquals(3, GameState.zoneId);
		assertEquals(0, Player.getSelf().x);
		lines();
		BaseAction.travelTo(8, 3, 5, 6);
		BaseAction.travelTo(8, 3, -1, -1);
		assertEquals("-> move 5 6\n", printed());
	}

	@Test
	void autoAttackTravelsBackToItsPlaceOnlyWithAutoHome() throws Exception {
		AutoAttackSkill task = new AutoAttackSkill();
		// begin() records map 5 zone 2 and (100,110) as home. On map 6 the task sends nothing
		// until autoHome is on, then asks to travel back to that place.
		lines("state mapId=5 zoneId=2", "player x=100 y=110");
		task.begin();
		GameState.mapId = 6;
		task.act();
		assertEquals("", printed());
		Player.autoHome = true;
		task.act();
		assertEquals("-> changeMap 5 2 100 110\n", printed());
	}

	@Test
	void targetingKeepsTheRangeUnlessTheTaskOverridesIt() throws Exception {
		// With targetRange 20, job 2 ignores the mob 50 away, job 1 still attacks it, and job 2
		// attacks a mob 10 away with template 40, picked by its argument 0.
		String out = lines("player x=100 y=100 targetRange=20", "template id=40", "skill skill.id=41", "mob x=150 y=100",
				"run 2 1 0 0 0");
		assertFalse(out.contains("-> attack"), out);
		out = lines("run 1 1");
		assertTrue(out.contains("-> selectSkill 41\n-> attack [mob(150,100)] [] 1"), out);
		out = lines("mob x=110 y=100", "run 2 1 0 0 0");
		assertTrue(out.contains("-> selectSkill 40\n-> attack [mob(110,100)] [] 1"), out);
	}

	@Test
	void whileAChangeIsAwaitedTheTasksWaitInsteadOfActing() throws Exception {
		AttackSkill attack = new AttackSkill();
		// While awaiting is set, each attack update asks for an update of char 77 instead of
		// attacking. The count of 2 shows AutoHunt sends no such request, and neither task attacks
		// or travels.
		attack.setup(0, 0, 0);
		lines("player charId=77", "template id=40", "mob x=0 y=0", "state awaiting=true");
		attack.update();
		attack.update();
		new AutoHunt().update();
		String out = printed();
		assertEquals(2, count(out, "-> requestUpdate 77"), out);
		assertFalse(out.contains("-> attack") || out.contains("changeMap"), out);
	}

	@Test
	void gatesReturnOnNotifyOrTimeOutAndANotifyWithoutWaiterIsLost() throws Exception {
		// A notify given before anyone waits is lost: the following waitBriefly still times out
		// after at least 450 ms and returns false.
		ThreadGate.notifyBriefly();
		long start = System.currentTimeMillis();
		assertFalse(ThreadGate.waitBriefly());
		assertTrue(System.currentTimeMillis() - start >= 450L);
		// The helper thread notifies the brief gate after 100 ms, then sets aborted and notifies
		// the dialog gate. waitDialog returns false, and aborted reads false again afterwards.
		Thread notifier = new Thread() {
			public void run() {
				BaseAction.sleep(100L);
				ThreadGate.notifyBriefly();
				BaseAction.sleep(100L);
				AbortFlag.aborted = true;
				ThreadGate.notifyDialog();
			}
		};
		notifier.start();
		assertTrue(ThreadGate.waitBriefly());
		assertFalse(ThreadGate.waitDialog());
		assertFalse(AbortFlag.aborted);
	}

	@Test
	void teamChecksAnswerFromThePartyAndTheNames() throws Exception {
		// With only An at x 50 the targets are not visible; once Bình is listed at x 150 they are,
		// but 150 is out of range. A null character also fails the range check, and a character at
		// x 100 passes it.
		lines("levelmanager teamNames=An,Bình", "player x=0 y=0", "member name=An character.x=50");
		assertFalse(ThreadGate.areTargetsVisible());
		lines("member name=Bình character.x=150");
		assertTrue(ThreadGate.areTargetsVisible());
		assertFalse(ThreadGate.areTargetsInRange());
		lines("member name=Bình character=null", "levelmanager teamNames=An,Bình");
		assertFalse(ThreadGate.areTargetsInRange());
		((UnitInfo) ObjectManager.partyMembers.elementAt(1)).character.x = 100;
		assertTrue(ThreadGate.areTargetsInRange());
	}

	/** Spawns the effect and hands it its template and image; returns it. */
	private AutoEffect loaded(int id, int loops, int lifetime) {
		AutoEffect.spawn((short) id, 100, 60, (byte) loops, (short) lifetime, 1);
		AutoEffect e = (AutoEffect) EffectBase.effects.lastElement();
		// The first update sends the template request and the second, once the template is in,
		// sends the image request.
		e.update();
		AutoEffect.loadEffectData((short) id, template);
		e.update();
		AutoEffect.loadEffectImage((byte) id, image);
		return e;
	}

	/**
	 * Counts updates until the effect leaves the list or most is reached; a result equal to most
	 * means it was still live.
	 */
	private static int updatesUntilGone(AutoEffect e, int most) {
		int n = 0;
		while (EffectBase.effects.contains(e) && n < most) {
			e.update();
			n++;
		}
		return n;
	}

	@Test
	void effectPlaysItsSequenceForItsLoopsOrForEverAndDrawsItsParts() throws Exception {
		// Effect 7's sequence has six frames: one loop ends after 6 updates, two loops after 12,
		// and -1 loops is still live after 50.
		assertEquals(6, updatesUntilGone(loaded(7, 1, 0), 50));
		assertEquals(12, updatesUntilGone(loaded(2, 2, 0), 50));
		assertEquals(50, updatesUntilGone(loaded(3, -1, 0), 50));
		AutoEffect e = loaded(4, -1, 0);
		e.update();
		standin.Canvas.clear();
		e.draw(new Painter());
		// Drawn at (100,60), its parts light the box from (100,59) to (116,75) and nothing far to
		// the upper left.
		assertTrue(JobsTest.lit(100, 59, 116, 75));
		assertFalse(JobsTest.lit(0, 0, 90, 50));
		assertTrue(printed().startsWith("-> requestEffect 1 7\n-> requestEffect 0 7\n-> requestEffect 1 2\n"), printed());
	}

	@Test
	void effectWithALifetimeLoopsUntilItExpires() throws Exception {
		// A lifetime of 1 keeps a one-loop effect past 50 updates; once a second has passed, it
		// ends within one more six-frame sequence.
		AutoEffect e = loaded(7, 1, 1);
		assertEquals(50, updatesUntilGone(e, 50));
		Thread.sleep(1000L);
		assertTrue(updatesUntilGone(e, 50) <= 6);
	}

	@Test
	void theFrameLoopPurgesWhatWasNotUsedWithinItsAge() throws Exception {
		// The effect is removed first, so the frames below show only the cache purge; "frames 1
		// /dev/null" plays one frame whose output is discarded.
		AngelChip.runMode = 1;
		EffectBase.effects.removeElement(loaded(7, 1, 0));
		ObjectTable images = (ObjectTable) cache("imageCache");
		ObjectTable data = (ObjectTable) cache("dataCache");
		lines("frames 1 /dev/null");
		assertEquals(1, images.size());
		((EffectImage) images.get("7")).lastUsed -= 60001L;
		lines("frames 1 /dev/null");
		assertEquals(0, images.size());
		assertEquals(1, data.size());
		((EffectData) data.get("7")).lastUsed -= 600001L;
		lines("frames 1 /dev/null");
		assertEquals(0, data.size());
		assertFalse(new File(dir, "effauto 7").exists());
	}

	private static Object cache(String name) throws Exception {
		// Reads a private static cache field of AutoEffect through reflection.
		Field f = AutoEffect.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	void trailDropsFarPointsAndAnEmptyTrailRemovesItself() throws Exception {
		DataList points = new DataList();
		// Relative to the head (160,200): (260,200) and (60,200) lie 100 across and (160,250) lies
		// 50 down, so they are dropped. (259,200), (160,249) and (61,151), just inside both
		// limits, stay.
		int[][] xy = { { 259, 200 }, { 260, 200 }, { 160, 250 }, { 160, 249 }, { 61, 151 }, { 60, 200 } };
		for (int i = 0; i < xy.length; i++) {
			points.addElement(new TrailPoint(xy[i][0], xy[i][1], -1));
		}
		TrailEffect.spawn(points, new TrailPoint(160, 200, -1), 0xff0000);
		assertEquals(3, points.size());
		assertEquals(259, ((TrailPoint) points.elementAt(0)).x);
		assertEquals(249, ((TrailPoint) points.elementAt(1)).y);
		assertEquals(61, ((TrailPoint) points.elementAt(2)).x);
		// The trail lives through nine frames and is gone after the tenth.
		frames(9);
		assertEquals(1, EffectBase.effects.size());
		frames(1);
		assertEquals(0, EffectBase.effects.size());
		points.removeAllElements();
		// A single point 160 across from the head is pruned, so the empty trail removes itself on
		// its first frame without drawing.
		points.addElement(new TrailPoint(0, 0, -1));
		TrailEffect.spawn(points, new TrailPoint(160, 200, -1), 0xff0000);
		standin.Canvas.clear();
		frames(1);
		assertEquals(0, EffectBase.effects.size());
		assertFalse(JobsTest.lit(0, 0, 320, 240));
	}

	@Test
	void dataForAnEffectWithNoEntryIsKeptAndDataThatDoesNotParseIsDropped() throws Exception {
		// Id 99 has no entry, yet its parsed six-frame data is cached; a one-byte buffer fails to
		// parse and leaves no entry for 98.
		AutoEffect.loadEffectData((short) 99, template);
		AutoEffect.loadEffectData((short) 98, new byte[] {1});
		java.util.Map cache = (java.util.Map) cache("dataCache");
		assertEquals(6, ((EffectData) cache.get("99")).sequence.length);
		assertFalse(cache.containsKey("98"));
	}
}
