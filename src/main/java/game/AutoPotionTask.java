/*
 * Drives a task that first travels to a target state and sub-state, then repeatedly walks to a
 * named player and uses every unused matching item until both inventory and bag hold none, or the
 * player is gone. tick runs the flow, and the static counters, discard and use helpers act on
 * Player.current() through NetworkSender. arrived, itemId and itemNames are static, so every
 * instance shares them; moveToPlayer and tick communicate through arrived, and clears wipes all
 * three.
 */
package game;

/**
 * Travels to targetState and targetSub, then keeps walking to the player named targetName and using
 * matching items. It stops the bot when finished, or with a message if no items exist.
 */
public final class AutoPotionTask extends BaseTask {
	private boolean done;
	private String targetName;
	/**
	 * Set only by moveToPlayer when no player with the name is found; tick's loop exits on it.
	 */
	public static boolean arrived;
	public static short itemId;
	public static String[] itemNames;

	public AutoPotionTask(int targetState, int targetSub, String targetName) {
		super.reset();
		this.targetState = targetState;
		this.targetSub = targetSub;
		done = false;
		this.targetName = targetName;
	}

	@Override
	public final void tick() {
		if(isWaiting() && Player.stopRequested) {
		    pause(true);
	    }
		// On arrival the loop runs at most once per instance, because done stays true afterwards;
		// the bot is stopped whether the loop ran or not.
		if (targetState == GameState.state && targetSub == GameState.subState) {
			if (!done) {
				arrived = false;
				do {
					// When the inventory has none left but the bag does, discardTargetItems runs
					// first, so the walk has something to use.
					if(countInventoryItems() <= 0 && countBagItems() > 0) {
						discardTargetItems();
					}
					waitFor(1000L);
					moveToPlayer(targetName);
					waitFor(1000L);
					if (countInventoryItems() <= 0) {
						// Both counts at zero leave the loop even though arrived is still false.
						if (countBagItems() <= 0)
							break;
						discardTargetItems();
					}
				} while(!arrived);
			}
			done = true;
			BotUtil.stop();
		} else if (countInventoryItems() + countBagItems() < 1) {
			BotUtil.stop();
			BotUtil.showMessage(targetName, "Không có vật phẩm!");
		} else if (targetState != GameState.state || targetSub != GameState.subState) {
			moveTo(targetState, targetSub, -1, -1);
		}

	}
	
	static {
		// Registers with id 54 before cinitclone fills itemNames, which clears sets back to null.
		Static.regClass(54);
		cinitclone();
	}

	@Override
	public final String toString() {
		return "AUTO GIA ĐỒ";
	}

	public static void cinitclone() {
		itemNames = new String[]{"giudo01", "giudo001", "giudo0001"};
	}
	
	/**
	 * A stackable slot adds its count and any other slot adds one, so a stack of 5 plus two single
	 * items gives 7; slots marked used are skipped.
	 */
	public static int countBagItems() {
		Item[] bag;
		int i = 0;
		int count = 0;

		for (int length = (bag = Player.current().bag).length; i < length; ++i) {
			if (bag[i] != null && bag[i].info.id == itemId && bag[i].used == false) {
				if (bag[i].info.stackable) {
					count += bag[i].count;
				} else {
					++count;
				}
			}
		}

		return count;
	}
	
	public static void discardSpecialItems() {
		for(int i = 0; i < Player.current().inventory.length; ++i) {
			Item item = Player.current().inventory[i];
			// Each matching slot gets its own close(4) and discardSlot request in one pass.
			if (item != null && (item.info.id == 454 || item.info.id == 455 || item.info.id == 456 || item.info.id == 545)
					&& item.used == false) {
				GameWorld.hud().close(4);
				NetworkSender.instance().discardSlot(item.slot);
			}
		}

	}
	
	/**
	 * Panel 4 is closed once, then a dropSlot request goes out for each unused bag slot matching
	 * itemId.
	 */
	public static void discardTargetItems() {
		GameWorld.hud().close(4);

		for (int i = 0; i < Player.current().bag.length; ++i) {
			Item item = Player.current().bag[i];
			if (item != null && item.info.id == itemId && item.used == false) {
				NetworkSender.instance().dropSlot(item.slot);
			}
		}

	}
	
	/**
	 * Sends one useSlot request per matching unused inventory slot without waiting between them.
	 */
	public static void useTargetItems() {
		System.out.println("A");
		Item[] inventory;
		int i = 0;

		for (int length = (inventory = Player.current().inventory).length; i < length; ++i) {
			Item item;
			if ((item = inventory[i]) != null && item.info.id == itemId && item.used == false) {
				NetworkSender.instance().useSlot(item.slot);
			}
		}

	}
	
	public static int countInventoryItems() {
		Item[] inventory;
		int count = 0;

		for (int i = 0, length = (inventory = Player.current().inventory).length; i < length; ++i) {
			if (inventory[i] != null && inventory[i].info.id == itemId && !inventory[i].used) {
				if (inventory[i].info.stackable) {
					count += inventory[i].count;
				} else {
					++count;
				}
			}
		}

		return count;
	}
	
	/**
	 * Within distance 50 it uses items, and farther away it walks a step; either way it returns
	 * without setting arrived, so the caller's loop repeats. arrived is set only when no player
	 * has that name.
	 */
	public static void moveToPlayer(String targetName) {
		Player player = Player.current();
		Player other = null;

		// Only the first player whose name matches is handled; walkTo is requested even when
		// already within 50, and the 1 s sleep happens only when farther.
		for(int i = 0; i < GameWorld.players.size(); ++i) {
			other = (Player)GameWorld.players.elementAt(i);
			if (other.name.equals(targetName)) {
				Player.walkTo(other.x, other.y);
				if (MathUtil.distance(player.x, player.y, other.x, other.y) < 50) {
					useTargetItems();
					return;
				}

				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return;
			}
		}

		arrived = true;
	}
	
	/**
	 * After this itemNames is null until cinitclone runs again.
	 */
	public static void clears() {
		arrived = false;
		itemId = 0;
		itemNames = null;
	}
}
