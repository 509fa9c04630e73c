package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Resets the client's state and drives the start with lines, capturing what it prints. */
abstract class Fixture {
	/**
	 * System.out as it was when the test began.
	 */
	private PrintStream out;
	/**
	 * The record folder in use before this test, restored afterwards.
	 */
	private String folder;

	@BeforeEach
	void resetWorld() throws Exception {
		// These statics outlive a test within one JVM. Without this reset, a player, mob or flag
		// set by one test would carry into the next.
		Player.self = new Player();
		Player.ready = Player.lowHp = Player.autoRecover = Player.autoRevive = Player.autoBuff = false;
		GameWorld.mobs.removeAllElements();
		GameWorld.players.removeAllElements();
		GameWorld.party.removeAllElements();
		GameWorld.units.removeAllElements();
		GameWorld.points.removeAllElements();
		GameWorld.skillNames = new String[] {"a", "b", "c", "d", "e"};
		GameWorld.checkIn = true;
		ObjectManager.skillList.removeAllElements();
		SkillInfo.skills = new SkillInfo[0];
		GameTask.skill1 = null;
		GameTask.goal = null;
		GameStatus.mapId = GameStatus.zoneId = 0;
		GameState.refresh();
		LevelManager.leveoff = 99;
		LevelManager.pickIds.removeAllElements();
		Constants.requiredNames.removeAllElements();
		Constants.levelData = null;
		SkillAttackTask.gionvhn = SkillAttackTask.giodd = -1;
		AutoBattle.clears();
		LoseTask.clears();
		BuffState.vbl = false;
		Dialog.pressed = false;
		EffectManager.effects.removeAllElements();
		AnimatedEffect.cinitclone();
		folder = standin.Records.folder;
		// Each test writes records into its own new temporary folder, so records saved in one test
		// cannot be loaded in another.
		standin.Records.folder = Files.createTempDirectory("records").toString();
		out = System.out;
	}

	@AfterEach
	void restore() {
		System.setOut(out);
		standin.Records.folder = folder;
	}

	interface Body {
		void run() throws Exception;
	}

	/** What the body printed. */
	static String capture(Body body) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream saved = System.out;
		// Autoflush makes sure every print is in the buffer before it is read, and UTF-8 keeps the
		// Vietnamese text intact.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			body.run();
		} finally {
			// Restored in finally, so a throwing body cannot leave output redirected.
			System.setOut(saved);
		}
		return buffer.toString("UTF-8");
	}

	/** Runs the lines through the start and returns what they printed. */
	static String run(final String... lines) throws Exception {
		return capture(new Body() {
			public void run() {
				// Each call builds a new AutoMenu, so only the world statics carry over between
				// run calls.
				AutoMenu menu = new AutoMenu();
				for (int i = 0; i < lines.length; i++) {
					menu.command(lines[i]);
				}
			}
		});
	}
}
