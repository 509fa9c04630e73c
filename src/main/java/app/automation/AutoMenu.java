/*
 * Sets up a console harness for the automation package from lines of input. place turns each world
 * line's kind into the object that line fills: the player, a fresh object appended to a shared
 * list or player array, or a settings class. run builds the numbered menu entry's task, prepares
 * it and ticks it through BaseAction.run, then prints the ticks used and why it ended. effect and
 * trail spawn drawn effects from their arguments, and frame advances those effects one step.
 */
package app.automation;

import app.automation.angelchip.main.AngelChip;
import app.automation.angelchip.main.MainScreen;

/**
 * The start: reads world lines and commands from standard input and runs the menu's entries.
 */
public final class AutoMenu extends standin.Console {
	/**
	 * Kinds found by lowercased simple name, so "levelmanager" yields LevelManager.class itself,
	 * not an instance.
	 */
	private static final Class[] settings = { LevelManager.class, CombatHelper.class, AttackSkill.class, AutoGive.class,
			BaseAction.class, GameState.class, BuffState.class, AngelChip.class, AbortFlag.class };

	public static void main(String[] args) throws Exception {
		new AutoMenu().start();
	}

	/**
	 * Returns null for a kind that matches nothing, so the caller can tell an unknown kind apart.
	 */
	protected Object place(String kind) throws Exception {
		Player self = Player.getSelf();
		Object o = null;
		if (kind.equals("player")) {
			return self;
		} else if (kind.equals("char") || kind.equals("npc")) {
			ObjectManager.characters.addElement(o = new Player());
		} else if (kind.equals("mob") || kind.equals("skillinfo")) {
			ObjectManager.skillInfos.addElement(o = new SkillInfo());
		} else if (kind.equals("mobinfo")) {
			GameWorld.objects.addElement(o = new MobInfo());
		} else if (kind.equals("member") || kind.equals("unitinfo")) {
			ObjectManager.partyMembers.addElement(o = new UnitInfo());
		} else if (kind.equals("item")) {
			// The grown array from Player.put is assigned back, because a Java array cannot grow
			// in place.
			self.items = (Item[]) Player.put(self.items, o = new Item());
		} else if (kind.equals("bag")) {
			self.bag = (ItemEntry[]) Player.put(self.bag, o = new ItemEntry());
		} else if (kind.equals("equip")) {
			self.equipItems = (ItemEntry[]) Player.put(self.equipItems, o = new ItemEntry());
		} else if (kind.equals("skill") || kind.equals("skillstate")) {
			self.skills.addElement(o = new SkillState());
			// The first skill placed becomes the current skill, which attack uses when no template
			// index is given.
			if (BaseAction.skill1 == null) {
				BaseAction.skill1 = (SkillState) o;
			}
		} else if (kind.equals("buff") || kind.equals("buffstate")) {
			self.buffs.addElement(o = new BuffState());
		} else if (kind.equals("template")) {
			SkillInfo.templates = (SkillTemplate[]) Player.put(SkillInfo.templates, o = new SkillTemplate());
		} else if (kind.equals("waypoint") || kind.equals("spawnpoint")) {
			GameWorld.spawns.addElement(o = new SpawnPoint());
		} else if (kind.equals("map") || kind.equals("state")) {
			return GameState.class;
		}
		// The loop only runs while nothing was created, so a list kind such as "item" never
		// resolves to a settings class.
		for (int i = 0; o == null && i < settings.length; i++) {
			if (settings[i].getSimpleName().toLowerCase().equals(kind)) {
				return settings[i];
			}
		}
		return o;
	}

	protected Object[] menu() {
		return new Object[] { new AutoAttackSkill(), new AttackSkill(), new AutoBot(), new LoseTask(),
				new AutoGive(-1, -1, ""), new AutoHunt(), new ReturnQuestTask(), "zone walk", "item pass",
				"item sequence", "auto-buy", "guide" };
	}

	/**
	 * Missing arguments read as 0; a non-numeric one throws NumberFormatException.
	 */
	private static int arg(String[] args, int i) {
		return i < args.length ? Integer.parseInt(args[i]) : 0;
	}

	/**
	 * Entries 1 to 6 build a task for the runner at the end. Entry 7 only sets the goal for the
	 * next task run. Entries 8 to 12 run at once and leave task null.
	 */
	protected void run(int n, int ticks, String[] args) throws Exception {
		BaseAction task = null;
		if (n == 1) {
			task = new AutoAttackSkill();
		} else if (n == 2) {
			AttackSkill t = new AttackSkill();
			t.setup(arg(args, 0), arg(args, 1), arg(args, 2));
			task = t;
		} else if (n == 3) {
			AutoBot t = new AutoBot();
			t.reset();
			task = t;
		} else if (n == 4) {
			LoseTask t = new LoseTask();
			t.prepare();
			task = t;
		} else if (n == 5) {
			// Underscores become spaces so a name can travel as one token, e.g. "big_sword" gives
			// "big sword".
			task = new AutoGive(arg(args, 0), arg(args, 1), args.length > 2 ? args[2].replace('_', ' ') : "");
		} else if (n == 6) {
			task = new AutoHunt();
		} else if (n == 7) {
			BaseAction.goal = new ReturnQuestTask();
			System.out.println("goal " + BaseAction.goal + ": task level above " + Player.getSelf().taskLevel);
		} else if (n == 8) {
			new TargetWaiter().run();
		} else if (n == 9) {
			new ItemPicker().run();
		} else if (n == 10) {
			new ItemUseTask(arg(args, 0), arg(args, 1), arg(args, 2)).run();
		} else if (n == 11) {
			AutoBuy.buyAll();
		} else if (n == 12) {
			GuideLoader.showGuide();
		} else {
			System.out.println("no entry " + n);
		}
		if (task != null) {
			// The goal is copied first, because BaseAction.run sets it to null when it returns and
			// the report below still checks it.
			BaseQuest goal = BaseAction.goal;
			int ran = task.run(ticks);
			System.out.println("< " + task + ": " + ran + " ticks" + (BaseAction.stopped ? ", stopped itself" : "")
					+ (goal != null && goal.isLevelReached(Player.getSelf()) ? ", goal " + goal + " held" : ""));
		}
	}

	protected void effect(String[] args) {
		// The (byte) and (short) casts wrap values out of range, e.g. 200 as the fourth argument
		// becomes -56.
		AutoEffect.spawn((short) arg(args, 0), arg(args, 1), arg(args, 2), (byte) arg(args, 3), (short) arg(args, 4),
				arg(args, 5));
	}

	protected void trail(String[] args) {
		DataList points = new DataList();
		for (int i = 2; i < args.length; i++) {
			points.addElement(point(args[i]));
		}
		// Long.decode accepts hex such as 0xFFFFFFFF, and intValue then truncates it to -1. With
		// "trail 0xff 10,20 30,40", the head is (10,20) and the only point is (30,40).
		TrailEffect.spawn(points, point(args[1]), Long.decode(args[0]).intValue());
	}

	private static TrailPoint point(String xy) {
		String[] p = xy.split(",");
		// A token without a comma throws ArrayIndexOutOfBoundsException; every point starts with
		// parent -1.
		return new TrailPoint(Integer.parseInt(p[0]), Integer.parseInt(p[1]), -1);
	}

	protected void frame() {
		// Effects are updated, and those that asked to be removed are dropped, before drawing, so
		// a removed effect is not drawn in this frame.
		EffectBase.updateAll();
		EffectBase.drawAll(new Painter());
		AutoEffect.pruneImages();
		AutoEffect.pruneData();
		MainScreen.frameCount++;
	}
}
