/*
 * Lets one thread block until another thread signals a named event, with a timeout per event, all
 * through a single shared monitor. Each wait method sets its own pending flag and waits on the
 * lock. Its notify method acts only while that flag is set, and then calls notifyAll, which wakes
 * every waiter on the lock, not only the matching kind. Boolean waits judge success by whether
 * they woke before their timeout. The class also offers polling waits over the battle target names
 * and GameManager.npcs, and resetAll and clears, which wake waiters and reset the flags.
 */
package app.tasks;

public final class SignalGate {

   /**
    * Each flag is set by its wait and cleared by that wait or its notify; volatile so a notify can
    * test it without holding the lock.
    */
   private static volatile boolean ackPending;
   public static boolean dialogPending;
   public static volatile boolean briefPending;
   private static volatile boolean loadPending;
   private static volatile boolean skillPending;
   private static volatile boolean mapPending;
   private static volatile boolean inventoryPending;
   private static volatile boolean menuPending;
   private static volatile boolean playerPending;
   private static volatile boolean foreverPending;
   private static volatile boolean battlePending;
   private static volatile boolean skillChangePending;
   private static volatile boolean chargePending;
   private static volatile boolean movePending;
   private static volatile boolean dialogWaitPending;
   private static volatile boolean shortPending;
   private static volatile boolean dvPending;
   // Shared monitor: each wait sets its flag and blocks here until the matching notify or its timeout
   private static Object lock;
   /**
    * Skill count snapshot that waitSkillChange takes before it blocks.
    */
   private static int savedSkillCount;


   public static void cinitclone() {
      ackPending = false;
      dialogPending = false;
      briefPending = false;
      loadPending = false;
      skillPending = false;
      mapPending = false;
      inventoryPending = false;
      menuPending = false;
      playerPending = false;
      foreverPending = false;
      battlePending = false;
      skillChangePending = false;
      chargePending = false;
      movePending = false;
      dialogWaitPending = false;
      shortPending = false;
      dvPending = false;
      lock = new Object();
   }

   /**
    * Blocks up to 2 s and reports nothing, so callers cannot tell a notify from a timeout. An
    * interrupt also ends the wait, and the thread keeps its interrupt status.
    */
   public static void waitAck() {
      synchronized(lock) {
         ackPending = true;
         try {
            lock.wait(2000L);
            ackPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyAck() {
      // A notify that arrives before the matching wait has set its flag does nothing and is lost.
      if(ackPending) {
         synchronized(lock) {
            // notifyAll wakes every thread waiting on the lock, so waits of other kinds also end
            // early.
            lock.notifyAll();
            ackPending = false;
         }
      }

   }

   /**
    * Success is judged by elapsed time. Any wake on the shared lock before 500 ms counts as true;
    * an interrupt counts as false.
    */
   public static boolean waitBrief() {
      long start = System.currentTimeMillis();
      synchronized(lock) {
         briefPending = true;
         try {
            lock.wait(500L);
            briefPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      if(System.currentTimeMillis() - start < 500L) {
         return true;
      } else {
         return false;
      }
   }

   public static void notifyBrief() {
      if(briefPending) {
         synchronized(lock) {
            lock.notifyAll();
            briefPending = false;
         }
      }

   }

   /**
    * Same 2 s wait as waitAck, for the load event.
    */
   public static void waitLoad() {
      synchronized(lock) {
         loadPending = true;
         try {
            lock.wait(2000L);
            loadPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyLoad() {
      if(loadPending) {
         synchronized(lock) {
            lock.notifyAll();
            loadPending = false;
         }
      }

   }

   public static void waitSkill() {
      synchronized(lock) {
         skillPending = true;
         try {
            lock.wait(2000L);
            skillPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifySkill() {
      if(skillPending) {
         synchronized(lock) {
            lock.notifyAll();
            skillPending = false;
         }
      }

   }

   /**
    * No timeout: only a notify on the lock from any notifier, or an interrupt, ends this wait.
    */
   public static void waitForever() {
      synchronized(lock) {
         foreverPending = true;
         try {
            lock.wait();
            foreverPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyForever() {
      if(foreverPending) {
         synchronized(lock) {
            lock.notifyAll();
            foreverPending = false;
         }
      }

   }

   public static void waitMap() {
      synchronized(lock) {
         mapPending = true;
         try {
            lock.wait(2000L);
            mapPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyMap() {
      if(mapPending) {
         synchronized(lock) {
            lock.notifyAll();
            mapPending = false;
         }
      }

   }

   public static void waitInventory() {
      synchronized(lock) {
         inventoryPending = true;
         try {
            lock.wait(2000L);
            inventoryPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyInventory() {
      if(inventoryPending) {
         synchronized(lock) {
            lock.notifyAll();
            inventoryPending = false;
         }
      }

   }

   public static void waitMenu() {
      synchronized(lock) {
         menuPending = true;
         try {
            lock.wait(2000L);
            menuPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyMenu() {
      if(menuPending) {
         synchronized(lock) {
            lock.notifyAll();
            menuPending = false;
         }
      }

   }

   /**
    * Example: woken after 800 ms gives true; a wait that ran the full 2 s gives false.
    */
   public static boolean waitPlayer() {
      long start = System.currentTimeMillis();
      synchronized(lock) {
         playerPending = true;
         try {
            lock.wait(2000L);
            playerPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      if(System.currentTimeMillis() - start < 2000L) {
         return true;
      } else {
         return false;
      }
   }

   public static void notifyPlayer() {
      if(playerPending) {
         synchronized(lock) {
            lock.notifyAll();
            playerPending = false;
         }
      }

   }

   /**
    * Same pattern as waitPlayer with a 7 s limit.
    */
   public static boolean waitBattle() {
      long start = System.currentTimeMillis();
      synchronized(lock) {
         battlePending = true;
         try {
            lock.wait(7000L);
            battlePending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      if(System.currentTimeMillis() - start < 7000L) {
         return true;
      } else {
         return false;
      }
   }

   public static void notifyBattle() {
      if(battlePending) {
         synchronized(lock) {
            lock.notifyAll();
            battlePending = false;
         }
      }

   }

   // True unless a skill is set and its count did not grow while waiting
   public static boolean waitSkillChange() {
      // Example: a count of 4 before and 4 after gives false, and 5 after gives true; with no
      // skill set the result is always true.
      savedSkillCount = BaseTask.skill1 != null?BaseTask.skill1.count:0;
      synchronized(lock) {
         skillChangePending = true;
         try {
            lock.wait(3000L);
            skillChangePending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }

      return BaseTask.skill1 != null && BaseTask.skill1.count <= savedSkillCount?false:true;
   }

   public static void notifySkillChange() {
      if(skillChangePending) {
         synchronized(lock) {
            lock.notifyAll();
            skillChangePending = false;
         }
      }

   }

   /**
    * 3 s wait with no result.
    */
   public static void waitCharge() {
      synchronized(lock) {
         chargePending = true;
         try {
            lock.wait(3000L);
            chargePending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyCharge() {
      if(chargePending) {
         synchronized(lock) {
            lock.notifyAll();
            chargePending = false;
         }
      }

   }

   /**
    * 5 s limit; true when woken sooner.
    */
   public static boolean waitMove() {
      long start = System.currentTimeMillis();
      synchronized(lock) {
         movePending = true;
         try {
            lock.wait(5000L);
            movePending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      if(System.currentTimeMillis() - start < 5000L) {
         return true;
      } else {
         return false;
      }
   }

   public static void notifyMove() {
      if(movePending) {
         synchronized(lock) {
            lock.notifyAll();
            movePending = false;
         }
      }

   }

   public static boolean waitDialog() {
      long timeout = 20000L;
      if(timeout < 0L) {
         synchronized(lock) {
            dialogWaitPending = true;
            try {
               lock.wait();
               dialogWaitPending = false;
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
               return false;
            }
         }

         if(DialogState.cancelled) {
            DialogState.cancelled = false;
            return false;
         } else {
            return true;
         }
      } else {
         long start = System.currentTimeMillis();
         synchronized(lock) {
            dialogWaitPending = true;
            try {
               lock.wait(timeout);
               dialogWaitPending = false;
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
               return false;
            }
         }

         // A cancellation recorded in DialogState wins even on an early wake, and it is cleared so
         // it affects only one wait.
         if(DialogState.cancelled) {
            DialogState.cancelled = false;
            return false;
         } else if(System.currentTimeMillis() - start < timeout) {
            return true;
         } else {
            return false;
         }
      }
   }

   public static void notifyDialog() {
      if(dialogWaitPending) {
         synchronized(lock) {
            lock.notifyAll();
            dialogWaitPending = false;
         }
      }

   }

   /**
    * Half-second wait like waitBrief, but it reports nothing.
    */
   public static void waitShort() {
      synchronized(lock) {
         shortPending = true;
         try {
            lock.wait(500L);
            shortPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

      }
   }

   public static void notifyShort() {
      if(shortPending) {
         synchronized(lock) {
            lock.notifyAll();
            shortPending = false;
         }
      }

   }

   /**
    * Logs on each call; 10 s limit, true when woken sooner.
    */
   public static boolean waitDv() {
      System.out.println("WaitDV");
      long start = System.currentTimeMillis();
      synchronized(lock) {
         dvPending = true;
         try {
            lock.wait(10000L);
            dvPending = false;
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
         }
      }

      if(System.currentTimeMillis() - start < 10000L) {
         return true;
      } else {
         return false;
      }
   }

   public static void notifyDv() {
      // The log line prints even when no waiter is pending.
      System.out.println("NotifyDV");
      if(dvPending) {
         synchronized(lock) {
            lock.notifyAll();
            dvPending = false;
         }
      }

   }

   public static boolean allTargetsInRange() {
      // An empty target list counts as all in range.
      for(int i = 0; i < Battle.targetNames.size(); ++i) {
         String targetName = (String)Battle.targetNames.elementAt(i);
         boolean found = false;

         for(int j = 0; j < GameManager.npcs.size(); ++j) {
            Npc npc = (Npc)GameManager.npcs.elementAt(j);
            // Only the first NPC with each name is checked: if it has no position or is more than
            // 100 away, the result is false at once, even if a later NPC with that name is close.
            if(npc.name.equals(targetName)) {
               if(npc.pos != null && Geometry.distance(Player.getLocal().x, Player.getLocal().y, npc.pos.x, npc.pos.y) <= 100) {
                  found = true;
                  break;
               }

               return false;
            }
         }

         // A name with no matching NPC also fails.
         if(!found) {
            return false;
         }
      }

      return true;
   }

   /**
    * True when each target name matches at least one NPC; an empty list gives true.
    */
   public static boolean allTargetsPresent() {
      for(int i = 0; i < Battle.targetNames.size(); ++i) {
         String targetName = (String)Battle.targetNames.elementAt(i);
         boolean found = false;

         for(int j = 0; j < GameManager.npcs.size(); ++j) {
            Npc npc = (Npc)GameManager.npcs.elementAt(j);
            if(npc.name.equals(targetName)) {
               found = true;
               break;
            }
         }

         if(!found) {
            return false;
         }
      }

      return true;
   }

   public static void waitTargetsInRange(long timeout) throws InterruptedException {
      // Does nothing without a battle map. Otherwise it polls every 2 s, so it may run up to 2 s
      // past the timeout, and it returns quietly whether or not the targets came in range.
      if(Battle.map != null) {
         long start = System.currentTimeMillis();

         while(!allTargetsInRange() && System.currentTimeMillis() - start < timeout) {
            Thread.sleep(2000L);
         }

      }
   }

   public static void waitTargetsReady() throws InterruptedException {
      if(Battle.map != null) {
         long start = System.currentTimeMillis();
         long timeout = 300000L;

         while(true) {
            boolean ready = true;

            for(int i = 0; i < Battle.targetNames.size(); ++i) {
               String targetName = (String)Battle.targetNames.elementAt(i);
               boolean found = false;

               for(int j = 0; j < GameManager.npcs.size(); ++j) {
                  Npc npc = (Npc)GameManager.npcs.elementAt(j);
                  if(npc.name.equals(targetName)) {
                     found = true;
                     // A target counts as ready only when its first matching NPC has a position.
                     if(npc.pos == null) {
                        ready = false;
                     }
                     break;
                  }
               }

               if(!found) {
                  ready = false;
               }
            }

            // Gives up after 5 minutes without reporting failure.
            if(ready || System.currentTimeMillis() - start >= timeout) {
               return;
            }

            Thread.sleep(2000L);
         }
      }
   }

   public static void waitTargetsPresent() throws InterruptedException {
      if(Battle.map != null) {
         long start = System.currentTimeMillis();
         // Same polling as waitTargetsInRange, with a fixed 60 s limit and a presence check only.
         long timeout = 60000L;

         while(!allTargetsPresent() && System.currentTimeMillis() - start < timeout) {
            Thread.sleep(2000L);
         }

      }
   }

   public static void resetAll() {
      // Wakes every waiter first and clears the flags afterwards, outside the lock; boolean waits
      // woken this way return as if they had been notified.
      synchronized(lock) {
         lock.notifyAll();
      }

      briefPending = false;
      loadPending = false;
      skillPending = false;
      mapPending = false;
      inventoryPending = false;
      menuPending = false;
      foreverPending = false;
      ackPending = false;
      playerPending = false;
      dialogPending = false;
      battlePending = false;
      skillChangePending = false;
      chargePending = false;
      movePending = false;
      dialogWaitPending = false;
      shortPending = false;
      GameState.active = false;
      GameState.reset();
   }

   public static void clears() {
      ackPending = false;
      dialogPending = false;
      briefPending = false;
      loadPending = false;
      skillPending = false;
      mapPending = false;
      inventoryPending = false;
      menuPending = false;
      playerPending = false;
      foreverPending = false;
      battlePending = false;
      skillChangePending = false;
      chargePending = false;
      movePending = false;
      dialogWaitPending = false;
      shortPending = false;
      dvPending = false;
      // With the lock null, any wait throws NullPointerException until cinitclone runs; notifies
      // do nothing, because every flag is now false.
      lock = null;
      savedSkillCount = 0;
   }

   static {
      // Registers the class and creates the lock at load, so the waits work as soon as the class
      // is loaded.
      Static.regClass(50);
      cinitclone();
   }
}
