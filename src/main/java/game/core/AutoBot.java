/*
 * Runs a per-tick state machine that takes the player to a target map and spot, keeps the player
 * on spawn point 0, sends commands to the player named LevelManager.masterName, and, once state
 * 111 has lasted 59 seconds, casts skill1 on that player. The static flags waiting and fighting
 * choose the phase: neither set means travel and position, waiting alone means standing by in
 * state 110 and sending command 3, and both set means the timed skill phase. Leaving state 111, or
 * losing sight of the master, drops both flags and restarts from the first phase. The flags are
 * static, so every instance shares them; reset, clears and cinitclone all clear them.
 */
package game.core;

import game.core.angelchip.main.Logger;

public final class AutoBot extends Action {
   /**
    * Set on entering state 110 from the first phase. Cleared when the state moves to anything
    * other than 110 or 111 during the waiting phase, or when the skill phase ends.
    */
   private static boolean waiting;
   /**
    * Set together with waiting once state 111 is seen. The pairs (false, false), (true, false) and
    * (true, true) select the branch that update runs.
    */
   private static boolean fighting;
   /**
    * Time state 111 was first seen in the waiting phase; casting starts only 59000 ms after it.
    */
   private long fightStartTime;
   /**
    * Limits command 2 to the master to at most one send per 5000 ms.
    */
   private long lastMessageTime;
   /**
    * Starts at 0, so the first command 3 is not held back. It is set to now after each move to the
    * spawn point, so the next send waits 3000 ms after arriving.
    */
   private long lastCheckTime = 0L;
   /**
    * Limits the attack-based approach toward the master to one call per 1500 ms.
    */
   private long lastMoveTime;

   public final void reset() {
      super.clearState();
      waiting = false;
      fighting = false;
   }

   public final void update() {
      // While isBusy reports true, no phase logic runs: the tick only delays in state 111 and sets
      // running otherwise.
      if (isBusy()) {
         if (GameState.state == 111) {
            delay(500L);
         } else {
            setRunning(true);
         }
      } else if (!waiting && !fighting) {
         // State 110 during the first phase only switches to the waiting phase; positioning
         // resumes on the next tick.
         if (GameState.state == 110) {
            waiting = true;
            fighting = false;
         } else if (GameState.state == LevelManager.targetMap && GameState.spot == LevelManager.targetSpot) {
            // A mismatch on either coordinate triggers a move and a 1000 ms delay. The return
            // makes the next tick check the position again before any message is sent.
            Point spawnPoint = ObjectManager.getPoint(0);
            if (Player.current().x != spawnPoint.x || Player.current().y != spawnPoint.y) {
               Player.moveTo(spawnPoint.x, spawnPoint.y);
               delay(1000L);
               return;
            }

            // Every visible player is checked, but because lastMessageTime is refreshed right
            // after a send, a second match in the same scan fails the 5000 ms test.
            for(int i = 0; i < ObjectManager.players.size(); ++i) {
               Player player = (Player)ObjectManager.players.elementAt(i);
               if (LevelManager.masterName.equals(player.name) && System.currentTimeMillis() - this.lastMessageTime >= 5000L) {
                  PacketSender.instance().sendCommand((short)2, LevelManager.masterName);
                  Logger.tick();
                  this.lastMessageTime = System.currentTimeMillis();
               }
            }
         } else if (GameState.state != LevelManager.targetMap) {
            // Away from the target map, states 111, 129 and 149 pause and hold instead of starting
            // travel.
            if (GameState.state == 111 || GameState.state == 129 || GameState.state == 149) {
               delay(1000L);
               hold();
               return;
            }

            travel(LevelManager.targetMap, LevelManager.targetSpot, -1, -1);
         } else {
            // On the target map but not at the target spot, only the spot is changed.
            enterSpot(LevelManager.targetSpot);
         }
      } else if (waiting && !fighting) {
         // Seeing 111 while waiting starts the skill phase and records its start time.
         if (GameState.state == 111) {
            this.fightStartTime = System.currentTimeMillis();
            waiting = true;
            fighting = true;
         } else if (GameState.state == 110) {
            Point spawnPoint = ObjectManager.getPoint(0);
            if (Player.current().x != spawnPoint.x || Player.current().y != spawnPoint.y) {
               Player.moveTo(spawnPoint.x, spawnPoint.y);
               delay(1000L);
               this.lastCheckTime = System.currentTimeMillis();
               return;
            }

            // Command 3 with "1000" is resent every 3000 ms while the player stands on the spawn
            // point; the extra 3000 ms delay also spaces out the ticks.
            if (System.currentTimeMillis() - this.lastCheckTime >= 3000L) {
               PacketSender.instance().sendCommand((short)3, "1000");
               Logger.tick();
               delay(3000L);
               this.lastCheckTime = System.currentTimeMillis();
            }
         } else {
            // Leaving state 110 for another state drops back to the first phase.
            waiting = false;
         }
      } else if (waiting && fighting) {
         // Any state other than 111 ends the skill phase and sends the bot back to traveling and
         // positioning.
         if (GameState.state != 111) {
            waiting = false;
            fighting = false;
            this.fightStartTime = System.currentTimeMillis();
         } else if (System.currentTimeMillis() - this.fightStartTime >= 59000L) {
            // Linear search for the first visible player whose name equals masterName; master ends
            // as null when there is none.
            int index = 0;

            Player master;
            while(true) {
               if (index >= ObjectManager.players.size()) {
                  master = null;
                  break;
               }

               master = (Player)ObjectManager.players.elementAt(index);
               if (master.name.equals(LevelManager.masterName)) {
                  break;
               }

               ++index;
            }

            if (master == null) {
               waiting = false;
               fighting = false;
               this.fightStartTime = System.currentTimeMillis();
               return;
            }

            // Nothing is sent while the master's hp is 0 or below, or while there is no first
            // skill; the phase stays active.
            if (skill1 != null && master.hp > 0) {
               Skill skill = skill1;
               Player self = Player.current();
               // Buff type 2 sends the skill and a stop with no target. Every other type sends the
               // skill plus an attack packet aimed only at the master, and types 1 and 3 may first
               // close the distance.
               if (skill.buff.type == 2) {
                  PacketSender.instance().sendSkill(skill.buff.id);
                  PacketSender.instance().sendStop();
               } else {
                  if (skill.buff.type == 1 || skill.buff.type == 3) {
                     // Close in on the master when out of the skill's reach.
                     if ((MathUtil.abs(self.x - master.x) > skill.rangeX + 30 || MathUtil.abs(self.y - master.y) > skill.rangeY + 30) && System.currentTimeMillis() - this.lastMoveTime > 1500L) {
                        // Example: with rangeX 40 and the master 80 px away on x, 80 > 70, so
                        // attack is called if more than 1500 ms have passed since the last
                        // approach.
                        attack(master);
                        this.lastMoveTime = System.currentTimeMillis();
                     }
                  }

                  // targetIds and targets are lists shared through Action; clearing both makes the
                  // attack packet carry the master alone.
                  targetIds.removeAllElements();
                  targets.removeAllElements();
                  targets.addElement(master);
                  PacketSender.instance().sendSkill(skill.buff.id);
                  PacketSender.instance().sendAttack(targetIds, targets, 2);
               }

               // Example: with cooldown 1000 and lastUse at t, the local cast runs from t + 1050
               // onward. The packets above are sent on every tick regardless of this check.
               if (System.currentTimeMillis() - skill.lastUse >= skill.cooldown + 50L) {
                  skill.lastUse = System.currentTimeMillis();
                  skill.pending = true;
                  // With bangkill set, only the local castSkill animation is skipped; lastUse and
                  // pending are still updated.
                  if (!LevelManager.bangkill) {
                     self.castSkill(ObjectManager.skillTable[skill.buff.id], 0);
                  }
               }

               // Refreshed on every tick that reaches the skill branch, whether or not the
               // cooldown allowed the local cast.
               lastSkillTime = System.currentTimeMillis();
            }

         }
      }
   }

   public final String toString() {
      return "Lôi win";
   }

   public static void cinitclone() {
      waiting = false;
      fighting = false;
   }

   public static void clears() {
      waiting = false;
      fighting = false;
   }

   static {
      // Registers with id 49 before resetting the phase flags.
      Static.regClass(49);
      cinitclone();
   }
}
