/*
 * Reads world lines and commands through standin.Console, refreshing GameState after every
 * command. place creates world objects, or resolves a settings class by simple name. run builds
 * and ticks the numbered task. Entry 7 stores GameTask.goal, which run here never clears and does
 * not pass to the task; after a run it is only checked to report whether it held. trail makes its
 * first point the head and the rest the path.
 */
package unnamed;

import java.util.Vector;

import angelchip.main.AngelChip;
import angelchip.main.ChipUtil;

/**
 * The start: reads world lines and commands from standard input (see standin.Console).
 */
public final class AutoMenu extends standin.Console {
	/**
	 * Resolved by simple name, ignoring case, so "levelmanager" gives LevelManager.class. This is
	 * checked only after the fixed kinds, so "map" gives GameStatus.class.
	 */
	private static final Class[] SETTINGS = {Constants.class, LevelManager.class, BuffState.class,
			SkillAttackTask.class, AutoEquipTask.class, GameState.class, GameWorld.class, Dialog.class,
			AngelChip.class};

	public static void main(String[] args) throws Exception {
		new AutoMenu().start();
	}

	/** After each line the client reads its map state again. */
	public void command(String line) {
		// The base command runs first, so the refresh sees whatever the line changed.
		super.command(line);
		GameState.refresh();
	}

	protected Object place(String kind) throws Exception {
		Player self = Player.getSelf();
		if (kind.equals("player")) {
			return self;
		} else if (kind.equals("map")) {
			return GameStatus.class;
		} else if (kind.equals("mob")) {
			// "mob" and "slot" both place a SkillInfo, into the world's mobs and the skill list
			// respectively.
			return add(GameWorld.mobs, new SkillInfo());
		} else if (kind.equals("slot")) {
			return add(ObjectManager.skillList, new SkillInfo());
		} else if (kind.equals("skillinfo")) {
			// Grows the shared table by one: with three entries the new SkillInfo lands at index
			// 3. It is not added to the self player.
			SkillInfo[] table = new SkillInfo[SkillInfo.skills.length + 1];
			System.arraycopy(SkillInfo.skills, 0, table, 0, SkillInfo.skills.length);
			SkillInfo.skills = table;
			return table[table.length - 1] = new SkillInfo();
		} else if (kind.equals("char")) {
			return add(GameWorld.players, new Player());
		} else if (kind.equals("member")) {
			return add(GameWorld.party, new Unit());
		} else if (kind.equals("unit")) {
			return add(GameWorld.units, new Unit());
		} else if (kind.equals("point")) {
			return add(GameWorld.points, new Position());
		} else if (kind.equals("buff")) {
			return add(self.effects, new ActiveEffect());
		} else if (kind.equals("skill")) {
			Skill s = (Skill) add(self.skills, new Skill());
			// The first placed skill becomes GameTask.skill1, so tasks have a skill without
			// further setup.
			if (GameTask.skill1 == null) {
				GameTask.skill1 = s;
			}
			return s;
		} else if (kind.equals("bag")) {
			return Player.put(self.bagItems, new Item());
		} else if (kind.equals("equip")) {
			return Player.put(self.equippedItems, new Item());
		} else if (kind.equals("item")) {
			return Player.put(self.items, new Item());
		}
		for (int i = 0; i < SETTINGS.length; i++) {
			if (SETTINGS[i].getSimpleName().equalsIgnoreCase(kind)) {
				return SETTINGS[i];
			}
		}
		return null;
	}

	private static Object add(Vector list, Object o) {
		list.addElement(o);
		return o;
	}

	protected Object[] menu() {
		return new Object[] {new AutoAttackTask(), new SkillAttackTask(), new AutoBattle(), new LoseTask(),
				new AutoEquipTask(-1, -1, ""), new HangNineTask(), new QuestReturnTask(), "zone walk",
				"item pass", "item sequence", "auto-buy", "guide"};
	}

	private static int arg(String[] args, int i) {
		// A missing argument gives 0, so entry 5 with no arguments builds AutoEquipTask(0, 0, ""),
		// not the -1, -1 the menu uses.
		return i < args.length ? Integer.parseInt(args[i]) : 0;
	}

	/**
	 * Entries 1 to 6 create a task, 7 sets the goal, and 8 to 12 run at once; any other number
	 * does nothing and prints nothing.
	 */
	protected void run(int n, int ticks, String[] args) throws Exception {
		GameTask task = null;
		if (n == 1) {
			task = new AutoAttackTask();
		} else if (n == 2) {
			SkillAttackTask s = new SkillAttackTask();
			s.init(arg(args, 0), arg(args, 1), arg(args, 2));
			task = s;
		} else if (n == 3) {
			task = new AutoBattle();
		} else if (n == 4) {
			task = new LoseTask();
		} else if (n == 5) {
			task = new AutoEquipTask(arg(args, 0), arg(args, 1), args.length > 2 ? args[2].replace('_', ' ') : "");
		} else if (n == 6) {
			task = new HangNineTask();
		} else if (n == 7) {
			GameTask.goal = new QuestReturnTask();
			System.out.println("goal: " + GameTask.goal + " from level " + Player.getSelf().level);
		} else if (n == 8) {
			new AutoMoveTask().run();
		} else if (n == 9) {
			new LootCollectTask().run();
		} else if (n == 10) {
			new ItemUseTask(arg(args, 0), arg(args, 1), arg(args, 2)).run();
		} else if (n == 11) {
			ShopHelper.buyItems();
		} else if (n == 12) {
			HelpTextLoader.showHelp();
		}
		if (task != null) {
			// The goal is read before the run and left in place, so it also applies to later runs.
			TaskCondition goal = GameTask.goal;
			int ran = task.run(ticks);
			System.out.println("= " + task + ": " + ran + " ticks" + (GameTask.stopped ? ", stopped itself" : "")
					+ (goal != null && goal.hasLeveledUp(Player.getSelf()) ? ", goal held at level "
							+ Player.getSelf().level : ""));
		}
	}

	protected void effect(String[] args) throws Exception {
		// Parsed as ints and then narrowed, so values wrap instead of failing: 40000 becomes the
		// short -25536 and 300 becomes the byte 44. Missing arguments give 0.
		AnimatedEffect.spawn((short) arg(args, 0), arg(args, 1), arg(args, 2), (byte) arg(args, 3),
				(short) arg(args, 4), arg(args, 5));
	}

	protected void trail(String[] args) throws Exception {
		ObjectList path = new ObjectList();
		PathPoint head = null;
		// The first point becomes the head and is kept out of the path: "0x10 1,2 3,4 5,6" gives
		// head (1,2) and path [(3,4), (5,6)]. One point leaves the path empty; none leaves the
		// head null.
		for (int i = 1; i < args.length; i++) {
			String[] xy = args[i].split(",");
			PathPoint p = new PathPoint(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), -1);
			if (head == null) {
				head = p;
			} else {
				path.addElement(p);
			}
		}
		// Integer.decode accepts hex such as "0xFF00FF" but throws on "0xFFFFFFFF", which exceeds
		// the int range.
		AnimatedPath.createPath(path, head, Integer.decode(args[0]).intValue());
	}

	protected void frame() {
		// Updating before drawing keeps just-removed effects off the frame; the purges and the
		// frame count follow.
		EffectManager.updateAll();
		EffectManager.drawAll(new Renderer());
		AnimatedEffect.purgeInstances();
		AnimatedEffect.purgeTemplates();
		ChipUtil.frameCount++;
	}
}
