/*
 * Base class for the automation tests. Before each test it sends System.out into a buffer and
 * resets every static the jobs read, from the player and world lists to game state, level
 * settings, task state, gates and effects, so no test sees another's leftovers. After each test it
 * restores System.out and the records folder. Tests drive the client through the menu with
 * lines(...) and frames(n) and read back the printed trace.
 */
package app.automation;

import app.automation.angelchip.main.AngelChip;
import app.automation.angelchip.main.MainScreen;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Puts the client's state back to an empty world before each test and captures what it prints. */
abstract class WorldTest {
	/**
	 * Kept from construction so restoreOut can put the real stream and folder back.
	 */
	private final PrintStream out = System.out;
	private final String records = standin.Records.folder;
	private ByteArrayOutputStream printed;
	private final AutoMenu start = new AutoMenu();

	@BeforeEach
	void emptyWorld() throws Exception {
		printed = new ByteArrayOutputStream();
		// Autoflush with UTF-8, so non-ASCII labels read back intact through
		// printed.toString("UTF-8").
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Player self = Player.getSelf();
		// The shared self instance is kept and reset field by field, with a new Player supplying
		// empty item, equipment and bag holders.
		Player fresh = new Player();
		self.x = self.y = self.level = self.taskLevel = self.job = self.potions = self.act.state = 0;
		self.hp = self.maxHp = 100;
		self.dead = false;
		self.name = "Me";
		self.items = fresh.items;
		self.equipped = fresh.equipped;
		self.bag = fresh.bag;
		self.equipItems = fresh.equipItems;
		self.target = null;
		self.skills.removeAllElements();
		self.buffs.removeAllElements();
		Player.autoHome = Player.autoRefill = Player.autoMode = Player.autoSkill = false;
		Player.targetRange = 0;
		ObjectManager.characters.removeAllElements();
		ObjectManager.partyMembers.removeAllElements();
		ObjectManager.skillInfos.removeAllElements();
		GameWorld.objects.removeAllElements();
		GameWorld.spawns.removeAllElements();
		SkillInfo.templates = new SkillTemplate[0];
		BaseAction.skill1 = null;
		BaseAction.goal = null;
		GameState.mapId = GameState.zoneId = GameState.posId = 0;
		GameState.awaiting = false;
		GameState.checkIn = true;
		// 200 is the value job summaries print as Lv Off:200.
		LevelManager.leveoff = 200;
		LevelManager.bossName = "";
		LevelManager.itemFilter.removeAllElements();
		LevelManager.teamLeader = null;
		LevelManager.teamNames.removeAllElements();
		AttackSkill.gionvhn = AttackSkill.giodd = -1;
		AttackSkill.time = 0L;
		AutoGive.itemId = 0;
		AutoBot.clears();
		LoseTask.clears();
		ThreadGate.cinitclone();
		AutoEffect.cinitclone();
		EffectBase.effects.removeAllElements();
		EffectBase.pending.removeAllElements();
		MainScreen.frameCount = 0;
		AngelChip.runMode = 0;
	}

	@AfterEach
	void restoreOut() {
		System.setOut(out);
		standin.Records.folder = records;
	}

	/** Hands the lines to the start and returns what they printed. */
	String lines(String... lines) throws Exception {
		// Reset first, so the result holds only what these lines printed.
		printed.reset();
		for (int i = 0; i < lines.length; i++) {
			start.command(lines[i]);
		}
		return printed.toString("UTF-8");
	}

	/** What was printed since the last lines(...). */
	String printed() throws Exception {
		return printed.toString("UTF-8");
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			start.frame();
		}
	}

	static int count(String text, String part) {
		int n = 0;
		// Searches again from one past each hit, so overlaps count: "aa" in "aaa" gives 2.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}
}
