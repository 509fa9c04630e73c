/*
 * Drives an automated arena fight as a three-stage state machine kept in two static flags: idle,
 * waiting and fighting. Each update call does one short step of the current stage and usually
 * returns at once, so it has to be called repeatedly. Idle travels to the target state and map,
 * stands on spawn point 0 and sends a message naming the target. Waiting reacts to GameState.state
 * values 110 and 111. Fighting attacks the named player with skill1 once 59 seconds have passed,
 * and leaving state 111 or losing sight of the target drops back to idle.
 */
package app.tasks;

public final class AutoBattle extends BaseTask {

   /**
    * Static, so every instance shares the stage: neither flag set means idle, phaseStarted alone
    * means waiting, and both set means fighting.
    */
   private static boolean phaseStarted = false;
   private static boolean phaseActive = false;
   /**
    * Stamped on entering the fight stage and on falling back to idle; attacks start only 59 s
    * after it.
    */
   private long phaseStartTime;
   /**
    * Limits the name message to one per 5 s; because it starts at 0, the first message goes out at
    * once.
    */
   private long lastNotifyTime;
   /**
    * Restamped after each spawn walk and each sent command, so the 3 s gap counts from whichever
    * of those came last.
    */
   private long lastCommandTime = 0L;
   /**
    * Limits approach() to one call per 1.5 s.
    */
   private long lastMoveTime;


   /**
    * Returns to idle; the stage flags are static, so without this a new run would resume the old
    * stage.
    */
   public final void resetState() {
      super.reset();
      phaseStarted = false;
      phaseActive = false;
   }

   public final void update() {
      // While busy, state 111 only pauses 500 ms; any other state marks the task as waiting and
      // skips the stage logic for this call.
      if(isBusy()) {
         if(GameState.state == 111) {
            sleep(500L);
            return;
         }

         setWaiting(true);
      } else {
         Player player;
         if(!phaseStarted && !phaseActive) {
            // Seeing state 110 while idle moves straight to waiting, before any travel.
            if(GameState.state == 110) {
               phaseStarted = true;
               phaseActive = false;
               return;
            }

            if(GameState.state != Battle.targetState || GameState.zoneId != Battle.targetMap) {
               if(GameState.state != Battle.targetState) {
                  // In states 111, 129 or 149 it pauses 1 s and resets navigation instead of
                  // navigating.
                  if(GameState.state == 111 || GameState.state == 129 || GameState.state == 149) {
                     sleep(1000L);
                     resetNav();
                     return;
                  }

                  navigate(Battle.targetState, Battle.targetMap, -1, -1);
               } else {
                  // The state is right but the zone is wrong, so only a map change is needed.
                  gotoMap(Battle.targetMap);
               }

               return;
            }

            // Spawn point 0 must be reached before the message is sent; each call moves at most
            // once and then waits 1 s.
            Point spawn = GameManager.getSpawn(0);
            if(Player.getLocal().x != spawn.x || Player.getLocal().y != spawn.y) {
               Player.moveTo(spawn.x, spawn.y);
               sleep(1000L);
               return;
            }

            int i;
            // Every listed player whose name matches is considered, but the shared 5 s throttle
            // lets at most one message out per pass.
            for(i = 0; i < GameManager.players.size(); ++i) {
               player = (Player)GameManager.players.elementAt(i);
               if(Battle.targetName.equals(player.name) && System.currentTimeMillis() - this.lastNotifyTime >= 5000L) {
                  NetworkSender.getInstance().send((short)2, Battle.targetName);
                  app.tasks.angelchip.main.Hooks.onRequestSent();
                  this.lastNotifyTime = System.currentTimeMillis();
               }
            }
         } else if(phaseStarted && !phaseActive) {
            // State 111 starts the fight stage and its 59 s clock.
            if(GameState.state == 111) {
               this.phaseStartTime = System.currentTimeMillis();
               phaseStarted = true;
               phaseActive = true;
               return;
            }

            if(GameState.state == 110) {
               Point spawn = GameManager.getSpawn(0);
               if(Player.getLocal().x != spawn.x || Player.getLocal().y != spawn.y) {
                  Player.moveTo(spawn.x, spawn.y);
                  sleep(1000L);
                  this.lastCommandTime = System.currentTimeMillis();
                  return;
               }

               // After sending, it sleeps 3 s and stamps the clock again, so repeats come about 6
               // s apart.
               if(System.currentTimeMillis() - this.lastCommandTime >= 3000L) {
                  NetworkSender.getInstance().send((short)3, "1000");
                  app.tasks.angelchip.main.Hooks.onRequestSent();
                  sleep(3000L);
                  this.lastCommandTime = System.currentTimeMillis();
                  return;
               }
            } else {
               // Another map than 110 and 111 starts over.
               phaseStarted = false;
            }
         } else if(phaseStarted && phaseActive) {
            // Any state other than 111 ends the fight and returns to idle.
            if(GameState.state != 111) {
               phaseStarted = false;
               phaseActive = false;
               this.phaseStartTime = System.currentTimeMillis();
               return;
            }

            // Calls made before 59 s have passed since the fight began do nothing.
            if(System.currentTimeMillis() - this.phaseStartTime >= 59000L) {
               player = null;

               int i;
               Player candidate;
               // Takes the first player whose name equals targetName; if none is found, the task
               // returns to idle.
               for(i = 0; i < GameManager.players.size(); ++i) {
                  candidate = (Player)GameManager.players.elementAt(i);
                  if(candidate.name.equals(Battle.targetName)) {
                     player = candidate;
                     break;
                  }
               }

               if(player == null) {
                  phaseStarted = false;
                  phaseActive = false;
                  this.phaseStartTime = System.currentTimeMillis();
                  return;
               }

               // Skipped when no skill is set or when the target's hp is 0 or less.
               if(skill1 != null && player.hp > 0) {
                  SkillSlot skill = skill1;
                  Player self = Player.getLocal();
                  // Kind 2 is used and stopped at once, with no target list and no range check.
                  if(skill.def.kind == 2) {
                     NetworkSender.getInstance().useSkill(skill.def.id);
                     NetworkSender.getInstance().stopSkill();
                  } else {
                     // Walk closer when the target is out of the skill's range
                     if((skill.def.kind == 1 || skill.def.kind == 3) && (Geometry.abs(self.x - player.x) > skill.rangeX + 30 || Geometry.abs(self.y - player.y) > skill.rangeY + 30) && System.currentTimeMillis() - this.lastMoveTime > 1500L) {
                        // Example: with rangeX 60, a dx of 95 exceeds 90 and triggers a move if
                        // 1.5 s have passed since the last one.
                        approach(player);
                        this.lastMoveTime = System.currentTimeMillis();
                     }

                     // The attack still goes out on this call after approach(); the target list is
                     // rebuilt each time to hold only this player.
                     cells.removeAllElements();
                     targets.removeAllElements();
                     targets.addElement(player);
                     NetworkSender.getInstance().useSkill(skill.def.id);
                     NetworkSender.getInstance().sendAttack(cells, targets, 2);
                  }

                  // With cooldown 1000, the cast and the lastFire update happen at most once per
                  // 1050 ms, even though the network skill messages above go out on every call.
                  if(System.currentTimeMillis() - skill.lastFire >= skill.cooldown + 50L) {
                     skill.lastFire = System.currentTimeMillis();
                     skill.triggered = true;
                     // bangkill suppresses only the local cast call; lastFire and triggered are
                     // still updated.
                     if(!Battle.bangkill) {
                        self.castSkill(GameManager.skillCodes[skill.def.id], 0);
                     }
                  }

                  lastActionTime = System.currentTimeMillis();
               }
            }
         }

      }
   }

   /**
    * Fixed display label for this task.
    */
   public final String toString() {
      return "Lôi win";
   }

   /**
    * cinitclone and clears both only reset the shared stage to idle.
    */
   public static void cinitclone() {
      phaseStarted = false;
      phaseActive = false;
   }

   public static void clears() {
      phaseStarted = false;
      phaseActive = false;
   }

   static {
      // On class load, registers with Static and starts in the idle stage.
      Static.regClass(49);
      cinitclone();
   }
}
