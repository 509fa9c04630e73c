/*
 * Lets threads block until a named kind of event is signaled or a timeout passes. Each wait method
 * sets its flag, waits on the shared lock for its own time limit, then clears the flag, and the
 * matching notify method wakes waiters only when that flag is set. The boolean waits report by
 * elapsed time whether they returned before their limit. Polling helpers sleep in 2-second steps
 * until every required mob is present, has a position, or is within 100 units. releaseAll wakes
 * everyone and resets the flags, and lock only exists between cinitclone and clears.
 */
package game.core;

/**
 * Every wait and notify pair shares the single monitor lock. Any notify therefore wakes all
 * waiters of every kind. Each flag only decides whether its notify method calls notifyAll at all;
 * a wait sets it inside the lock and clears it when it ends, and the notify clears it inside the
 * lock. An interrupted wait keeps the thread's interrupt status, and a timed check reports false.
 */
public final class ThreadGate {
   /**
    * None of the wait methods reads this flag; releaseAll, cinitclone and clears only set it to
    * false.
    */
   public static boolean dialogOpen;
   /**
    * Public, unlike the other flags; waitForNotify sets it and notifyForNotify checks it.
    */
   public static volatile boolean pendingWaitSkip;
   private static volatile boolean shortWaitFlag;
   private static volatile boolean combatWaitFlag;
   private static volatile boolean mapWaitFlag;
   private static volatile boolean respawnWaitFlag;
   private static volatile boolean loginWaitFlag;
   private static volatile boolean tradeWaitFlag;
   private static volatile boolean skillReadyWaitFlag;
   private static volatile boolean monsterMoveWaitFlag;
   private static volatile boolean skillWaitFlag;
   private static volatile boolean itemWaitFlag;
   private static volatile boolean playerNearWaitFlag;
   private static volatile boolean dialogWaitFlag;
   private static volatile boolean shortAltWaitFlag;
   private static volatile boolean dvWaitFlag;
   /**
    * Snapshot of skill1.charge that waitSkillChange compares against after waiting.
    */
   private static int lastSkillValue;
   private static volatile boolean foreverWaitFlag;
   /**
    * Created by cinitclone and set to null by clears. A wait or notify entering synchronized(lock)
    * while it is null throws a NullPointerException.
    */
   private static Object lock;

   /**
    * Waits up to 2000 ms. A notify of any kind ends it early, and the caller gets no result.
    */
   public static void waitShort() {
      synchronized(lock) {
         shortWaitFlag = true;
         try {
            lock.wait(2000L);
            shortWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyShort() {
      // The flag is read before locking, so a notify finds nothing to do when no matching wait has
      // started.
      if (shortWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            shortWaitFlag = false;
         }
      }
   }

   /**
    * Example: woken after 120 ms returns true, and a full 500 ms wait returns false. An interrupt
    * returns false at once.
    */
   public static boolean waitForNotify() {
      long start = System.currentTimeMillis();
      synchronized(lock) {
         pendingWaitSkip = true;
         try {
            lock.wait(500L);
            pendingWaitSkip = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      // Elapsed time is measured after the lock is given back, so time spent waiting to reacquire
      // it counts toward the 500 ms.
      return System.currentTimeMillis() - start < 500L;
   }

   public static void notifyForNotify() {
      if (pendingWaitSkip) {
         synchronized(lock) {
            lock.notifyAll();
            pendingWaitSkip = false;
         }
      }
   }

   public static void waitCombat() {
      synchronized(lock) {
         combatWaitFlag = true;
         try {
            lock.wait(2000L);
            combatWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyCombat() {
      if (combatWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            combatWaitFlag = false;
         }
      }
   }

   public static void waitMap() {
      synchronized(lock) {
         mapWaitFlag = true;
         try {
            lock.wait(2000L);
            mapWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyMap() {
      if (mapWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            mapWaitFlag = false;
         }
      }
   }

   /**
    * Has no time limit: only a notifyAll on lock or an interrupt ends it.
    */
   public static void waitForever() {
      synchronized(lock) {
         foreverWaitFlag = true;
         try {
            lock.wait();
            foreverWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyForever() {
      if (foreverWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            foreverWaitFlag = false;
         }
      }
   }

   public static void waitRespawn() {
      synchronized(lock) {
         respawnWaitFlag = true;
         try {
            lock.wait(2000L);
            respawnWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyRespawn() {
      if (respawnWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            respawnWaitFlag = false;
         }
      }
   }

   public static void waitLogin() {
      synchronized(lock) {
         loginWaitFlag = true;
         try {
            lock.wait(2000L);
            loginWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyLogin() {
      if (loginWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            loginWaitFlag = false;
         }
      }
   }

   public static void waitTrade() {
      synchronized(lock) {
         tradeWaitFlag = true;
         try {
            lock.wait(2000L);
            tradeWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyTrade() {
      if (tradeWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            tradeWaitFlag = false;
         }
      }
   }

   /**
    * Returns true only when woken in under 2000 ms.
    */
   public static boolean waitSkillReady() {
      long start = System.currentTimeMillis();
      synchronized(lock) {
         skillReadyWaitFlag = true;
         try {
            lock.wait(2000L);
            skillReadyWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      return System.currentTimeMillis() - start < 2000L;
   }

   public static void notifySkillReady() {
      if (skillReadyWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            skillReadyWaitFlag = false;
         }
      }
   }

   /**
    * Same pattern with a 7000 ms limit.
    */
   public static boolean waitMonsterMove() {
      long start = System.currentTimeMillis();
      synchronized(lock) {
         monsterMoveWaitFlag = true;
         try {
            lock.wait(7000L);
            monsterMoveWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      return System.currentTimeMillis() - start < 7000L;
   }

   public static void notifyMonsterMove() {
      if (monsterMoveWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            monsterMoveWaitFlag = false;
         }
      }
   }

   /**
    * Returns true when charge rose above the snapshot during the wait, or when skill1 is null
    * afterwards. Example: 3 before and 5 after gives true, and 3 after gives false.
    */
   public static boolean waitSkillChange() {
      lastSkillValue = Action.skill1 != null ? Action.skill1.charge : 0;
      synchronized(lock) {
         skillWaitFlag = true;
         try {
            lock.wait(3000L);
            skillWaitFlag = false;
         } catch (InterruptedException e) {
            // An interrupt does not return early here; the result still comes from the charge
            // comparison.
            Thread.currentThread().interrupt();
         }
      }

      // If skill1 was null before the wait, the snapshot is 0, so any positive charge afterwards
      // counts as a change.
      return Action.skill1 == null || !(Action.skill1.charge <= lastSkillValue);
   }

   public static void notifySkillChange() {
      if (skillWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            skillWaitFlag = false;
         }
      }
   }

   public static void waitItem() {
      synchronized(lock) {
         itemWaitFlag = true;
         try {
            lock.wait(3000L);
            itemWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyItem() {
      if (itemWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            itemWaitFlag = false;
         }
      }
   }

   /**
    * Same pattern with a 5000 ms limit.
    */
   public static boolean waitPlayerNear() {
      long start = System.currentTimeMillis();
      synchronized(lock) {
         playerNearWaitFlag = true;
         try {
            lock.wait(5000L);
            playerNearWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      return System.currentTimeMillis() - start < 5000L;
   }

   public static void notifyPlayerNear() {
      if (playerNearWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            playerNearWaitFlag = false;
         }
      }
   }

   public static boolean waitDialog() {
      long start = System.currentTimeMillis();
      // The limit is fixed at 20000 ms, so only the timed branch below runs.
      long timeout = 20000L;
      // A negative timeout would wait without limit.
      if (timeout < 0L) {
         synchronized(lock) {
            dialogWaitFlag = true;
            try {
               lock.wait();
               dialogWaitFlag = false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
         }

         // Interrupt.requested turns the result into false and is cleared here, so each request
         // cancels only one wait.
         if (Interrupt.requested) {
            Interrupt.requested = false;
            return false;
         } else {
            return true;
         }
      } else {
         synchronized(lock) {
            dialogWaitFlag = true;
            try {
               lock.wait(timeout);
               dialogWaitFlag = false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
         }

         if (Interrupt.requested) {
            Interrupt.requested = false;
            return false;
         } else {
            // Example: woken after 4000 ms gives true, and a full 20000 ms wait gives false.
            return System.currentTimeMillis() - start < timeout;
         }
      }
   }

   public static void notifyDialog() {
      if (dialogWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            dialogWaitFlag = false;
         }
      }
   }

   public static void waitShortAlt() {
      synchronized(lock) {
         shortAltWaitFlag = true;
         try {
            lock.wait(500L);
            shortAltWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyShortAlt() {
      if (shortAltWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            shortAltWaitFlag = false;
         }
      }
   }

   /**
    * Prints a line on every call and waits up to 10000 ms.
    */
   public static boolean waitDV() {
      System.out.println("WaitDV");
      long start = System.currentTimeMillis();
      synchronized(lock) {
         dvWaitFlag = true;
         try {
            lock.wait(10000L);
            dvWaitFlag = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      return System.currentTimeMillis() - start < 10000L;
   }

   public static void notifyDV() {
      // The line is printed even when no waitDV call is waiting.
      System.out.println("NotifyDV");
      if (dvWaitFlag) {
         synchronized(lock) {
            lock.notifyAll();
            dvWaitFlag = false;
         }
      }
   }

   /**
    * For each required name, only the first mob with that name is checked. The result is false if
    * no mob has that name, its position is null, or it is more than 100 units from the player. An
    * empty requiredMobs gives true.
    */
   public static boolean allMonstersNear() {
      int index = 0;

      String name;
      while(index < LevelManager.requiredMobs.size()) {
         name = (String)LevelManager.requiredMobs.elementAt(index);
         boolean found = false;

         for(int i = 0; i < ObjectManager.mobs.size(); ++i) {
            Mob mob;
            if ((mob = (Mob)ObjectManager.mobs.elementAt(i)).name.equals(name)) {
               if (mob.position == null || MathUtil.distance(Player.current().x, Player.current().y, mob.position.x, mob.position.y) > 100) {
                  return false;
               }

               found = true;
               break;
            }
         }

         if (!found) {
            return false;
         }

         ++index;
      }

      return true;
   }

   /**
    * Checks names only; positions and distances are ignored.
    */
   public static boolean allMonstersPresent() {
      int index = 0;

      String name;
      while(index < LevelManager.requiredMobs.size()) {
         name = (String)LevelManager.requiredMobs.elementAt(index);
         boolean found = false;

         for(int i = 0; i < ObjectManager.mobs.size(); ++i) {
            if (((Mob)ObjectManager.mobs.elementAt(i)).name.equals(name)) {
               found = true;
               break;
            }
         }

         if (!found) {
            return false;
         }

         ++index;
      }

      return true;
   }

   /**
    * Polls every 2000 ms and returns at once when currentMap is null. Example: with a timeout of
    * 5000, the checks run at 0, 2000, 4000 and 6000 ms, so the call can overrun by up to one
    * sleep.
    */
   public static void waitUntilNear(long timeout) throws InterruptedException {
      if (LevelManager.currentMap != null) {
         long start = System.currentTimeMillis();

         while(!allMonstersNear() && System.currentTimeMillis() - start < timeout) {
            Thread.sleep(2000L);
         }
      }

   }

   // Waits until every required mob has a known position, at most five minutes.
   public static void waitUntilAllNear() throws InterruptedException {
      if (LevelManager.currentMap != null) {
         long start = System.currentTimeMillis();

         while(true) {
            boolean allLocated = false;
            int index = 0;

            while(true) {
               if (index < LevelManager.requiredMobs.size()) {
                  String name = (String)LevelManager.requiredMobs.elementAt(index);
                  boolean located = false;

                  for(int i = 0; i < ObjectManager.mobs.size(); ++i) {
                     Mob mob;
                     // Only the first mob with a matching name counts; if no mob matches, located
                     // stays false.
                     if ((mob = (Mob)ObjectManager.mobs.elementAt(i)).name.equals(name)) {
                        if (mob.position == null) {
                           located = false;
                        } else {
                           located = true;
                        }
                        break;
                     }
                  }

                  if (located) {
                     ++index;
                     continue;
                  }
               } else {
                  allLocated = true;
               }

               if (allLocated || System.currentTimeMillis() - start >= 300000L) {
                  return;
               }

               Thread.sleep(2000L);
               // Breaking out restarts the outer loop, which rescans from the first required name.
               break;
            }
         }
      }
   }

   /**
    * Same polling with a fixed 60000 ms limit.
    */
   public static void waitUntilAllPresent() throws InterruptedException {
      if (LevelManager.currentMap != null) {
         long start = System.currentTimeMillis();

         while(!allMonstersPresent() && System.currentTimeMillis() - start < 60000L) {
            Thread.sleep(2000L);
         }
      }

   }

   /**
    * Wakes every waiter, then clears the flags and GameState's stop state. dvWaitFlag is left
    * as it is.
    */
   public static void releaseAll() {
      // Waking first lets blocked threads return. Their own flag-clearing then coincides with the
      // resets below.
      synchronized(lock) {
         lock.notifyAll();
      }

      // dialogOpen and GameState's state are reset along with the flags, so callers see no dialog
      // and no stop after this.
      pendingWaitSkip = false;
      combatWaitFlag = false;
      mapWaitFlag = false;
      respawnWaitFlag = false;
      loginWaitFlag = false;
      tradeWaitFlag = false;
      foreverWaitFlag = false;
      shortWaitFlag = false;
      skillReadyWaitFlag = false;
      dialogOpen = false;
      monsterMoveWaitFlag = false;
      skillWaitFlag = false;
      itemWaitFlag = false;
      playerNearWaitFlag = false;
      dialogWaitFlag = false;
      shortAltWaitFlag = false;
      GameState.stopped = false;
      GameState.clearFlags();
   }

   /**
    * Builds a new lock object. Threads still waiting on the old object are not woken by notifies
    * on the new one.
    */
   public static void cinitclone() {
      shortWaitFlag = false;
      dialogOpen = false;
      pendingWaitSkip = false;
      combatWaitFlag = false;
      mapWaitFlag = false;
      respawnWaitFlag = false;
      loginWaitFlag = false;
      tradeWaitFlag = false;
      skillReadyWaitFlag = false;
      foreverWaitFlag = false;
      monsterMoveWaitFlag = false;
      skillWaitFlag = false;
      itemWaitFlag = false;
      playerNearWaitFlag = false;
      dialogWaitFlag = false;
      shortAltWaitFlag = false;
      dvWaitFlag = false;
      lock = new Object();
   }

   /**
    * Also resets lastSkillValue and leaves lock null until cinitclone runs again.
    */
   public static void clears() {
      shortWaitFlag = false;
      dialogOpen = false;
      pendingWaitSkip = false;
      combatWaitFlag = false;
      mapWaitFlag = false;
      respawnWaitFlag = false;
      loginWaitFlag = false;
      tradeWaitFlag = false;
      skillReadyWaitFlag = false;
      foreverWaitFlag = false;
      monsterMoveWaitFlag = false;
      skillWaitFlag = false;
      itemWaitFlag = false;
      playerNearWaitFlag = false;
      dialogWaitFlag = false;
      shortAltWaitFlag = false;
      dvWaitFlag = false;
      lock = null;
      lastSkillValue = 0;
   }

   static {
      // Registers with id 50, then creates the lock and clears the flags.
      Static.regClass(50);
      cinitclone();
   }
}
