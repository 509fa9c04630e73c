package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import angelchip.main.AngelChip;
import standin.Canvas;

/** The effect animation and the trail, through the start's draw loop. */
class EffectTest extends Fixture {
	/**
	 * Reads a private static field of AnimatedEffect by name. get(null) works only because the
	 * field is static, and a misspelt name throws NoSuchFieldException.
	 */
	private static Object cache(String name) throws Exception {
		Field f = AnimatedEffect.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	void theEffectAsksForItsTemplateThenItsImagePlaysItsLoopsAndGoes() throws Exception {
		String out = run("effect 7 120 100 2 0 1", "frames 10 /dev/null");
		// The template request must be printed directly before the image request.
		assertTrue(out.contains("-> template 7\n-> image 7\n"), out);
		// The template cache is keyed by the effect id as a string, so "7" finds effect 7's parsed
		// template.
		EffectTemplate t = (EffectTemplate) ((ObjectCache) cache("templateCache")).get("7");
		assertEquals(4, t.parts.length);
		assertEquals(4, t.frames.length);
		assertEquals(6, t.sequence.length);
		assertEquals(16, t.parts[1].srcX);
		assertEquals(1, EffectManager.effects.size());
		int lit = 0;
		// Sums the colour bits of the 60 pixels from (100,100) to (159,100) with alpha masked off.
		// Any drawn pixel that is not black makes the sum nonzero.
		for (int x = 100; x < 160; x++) {
			lit += Canvas.screen.getRGB(x, 100) & 0xFFFFFF;
		}
		assertNotEquals(0, lit);
		// Ten frames plus these fourteen end this effect, so the list is empty again.
		run("frames 14 /dev/null");
		assertEquals(0, EffectManager.effects.size());
		AnimatedEffect.cinitclone();
		out = run("effect 7 120 100 1 0 1", "frames 10 /dev/null");
		// After the caches are cleared, only the template request appears within ten frames for
		// this effect.
		assertEquals("> effect 7 120 100 1 0 1\n> frames 10 /dev/null\n-> template 7\n", out);
		AnimatedEffect.cinitclone();
		// Storage mode 1, with a records folder that does not exist, makes the image come from the
		// server again.
		AngelChip.storageMode = 1;
		standin.Records.folder = standin.Records.folder + "/none";
		out = run("effect 7 120 100 1 0 1", "frames 10 /dev/null");
		// Restored before the assertions so a failing assertion cannot leave mode 1 set for later
		// tests.
		AngelChip.storageMode = 0;
		assertTrue(out.contains("-> image 7\n"), out);
		assertEquals(null, standin.Records.load("effauto 7"));
	}

	@Test
	void theEffectIsMirroredForTheOtherDirectionAndLastsUntilItsExpiry() throws Exception {
		// Two effects at x 100 and x 220 with opposite directions. Columns 100+dx and 219-dx pair
		// up around 159.5 (100 with 219, 159 with 160), so equal colours over 40 rows show that
		// one effect is the mirror of the other.
		run("effect 7 100 100 -1 0 1", "effect 7 220 100 1 2 -1", "frames 10 /dev/null");
		for (int dx = 0; dx < 60; dx++) {
			for (int dy = 80; dy < 120; dy++) {
				assertEquals(Canvas.screen.getRGB(100 + dx, dy), Canvas.screen.getRGB(219 - dx, dy));
			}
		}
		run("frames 20 /dev/null");
		// Thirty frames in, both effects are still alive.
		assertEquals(2, EffectManager.effects.size());
		// Only after 1.5 s of real time does one effect go, so its expiry follows the clock rather
		// than the number of frames drawn.
		Thread.sleep(1500L);
		run("frames 10 /dev/null");
		assertEquals(1, EffectManager.effects.size());
	}

	@Test
	void aBadOrMissingEffectDrawsNothing() throws Exception {
		String out = run("server data=/nonexistent", "effect 7 50 50 1 0 1", "frames 3 /dev/null",
				"server data=stubs/data");
		// Everything from the first request onward is the template request alone; no image is
		// asked for without a template.
		assertEquals("-> template 7\n", out.substring(out.indexOf("->")));
		// The effect stays in the list even without its data.
		assertEquals(1, EffectManager.effects.size());
		EffectManager.effects.removeAllElements();
		out = run("effect 25 50 50 1 0 1", "frames 1 /dev/null");
		// Effect 25's data makes the update throw. The error is printed under "Err update effauto"
		// instead of ending the run.
		assertTrue(out.contains("Err update effauto:java.lang.ArrayIndexOutOfBoundsException"), out);
	}

	@Test
	void theFrameLoopPurgesEntriesUnusedPastTheirAges() throws Exception {
		run("effect 7 120 100 -1 0 1", "frames 10 /dev/null");
		ObjectCache instances = (ObjectCache) cache("instances");
		ObjectCache templates = (ObjectCache) cache("templateCache");
		// Removing the live effects leaves both cache entries in place, and a frame with fresh
		// timestamps keeps them.
		EffectManager.effects.removeAllElements();
		run("frames 1 /dev/null");
		assertEquals(1, instances.size());
		assertEquals(1, templates.size());
		((EffectData) instances.get("7")).lastAccess -= 60001L;
		((EffectTemplate) templates.get("7")).lastUsed -= 600001L;
		// The instance was backdated by 60001 ms and the template by 600001 ms, which makes both
		// old enough for a single frame to purge them.
		run("frames 1 /dev/null");
		assertEquals(0, instances.size());
		assertEquals(0, templates.size());
	}

	@Test
	void theTrailDropsFarPointsAndGoesAfterFiveRebuilds() throws Exception {
		ObjectList points = new ObjectList();
		points.addElement(new PathPoint(100, 150, -1));
		points.addElement(new PathPoint(180, 150, -1));
		points.addElement(new PathPoint(179, 110, -1));
		points.addElement(new PathPoint(110, 100, -1));
		// createPath prunes the list in place. Of the four points only two remain, and the second
		// is the one at x 179.
		AnimatedPath.createPath(points, new PathPoint(80, 150, -1), 0x44AAFF);
		assertEquals(2, points.size());
		assertEquals(179, ((PathPoint) points.elementAt(1)).x);
		// Resetting the frame counter makes the rebuild schedule start from zero.
		angelchip.main.ChipUtil.frameCount = 0;
		run("frames 1 /dev/null");
		boolean second = false;
		// Scans the whole screen for the trail's colour 0x44AAFF, ignoring alpha.
		for (int x = 0; x < Canvas.WIDTH; x++) {
			for (int y = 0; y < Canvas.HEIGHT; y++) {
				second |= (Canvas.screen.getRGB(x, y) & 0xFFFFFF) == 0x44AAFF;
			}
		}
		assertTrue(second);
		angelchip.main.ChipUtil.frameCount = 0;
		run("frames 9 /dev/null");
		// Ten frames after the reset the trail is still alive, and the next frame removes it.
		assertEquals(1, EffectManager.effects.size());
		run("frames 1 /dev/null");
		assertEquals(0, EffectManager.effects.size());
		// An empty point list produces no trail.
		AnimatedPath.createPath(new ObjectList(), new PathPoint(80, 150, -1), 0xFF0000);
		run("frames 1 /dev/null");
		assertEquals(0, EffectManager.effects.size());
		assertFalse(EffectManager.removedEffects.size() > 0);
	}

	@Test
	void dataForAnEffectWithNoEntryIsKeptAndDataThatDoesNotParseIsDropped() throws Exception {
		// Effect 7's template bytes, loaded under id 99, are cached even though no effect 99 was
		// ever started.
		AnimatedEffect.loadTemplate((short) 99, standin.Server.read("7.tpl"));
		// A one-byte array does not parse and is not cached.
		AnimatedEffect.loadTemplate((short) 98, new byte[] {1});
		// The cast to Map succeeds only because the template cache implements Map.
		java.util.Map cache = (java.util.Map) cache("templateCache");
		assertEquals(6, ((EffectTemplate) cache.get("99")).sequence.length);
		assertFalse(cache.containsKey("98"));
	}
}
