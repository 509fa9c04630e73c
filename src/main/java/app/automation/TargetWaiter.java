/*
 * Moves within 22 units of character 13 on each axis, then changes zone; it returns once the list
 * holds an entry that is active, has hp above 0 and nonzero status.
 */
package app.automation;

public final class TargetWaiter implements Runnable { 
	TargetWaiter() {
	}

	public final void run() {
		// steps through zones 15..29 and stops as soon as a matching entry is listed
		for(int i=15; i<30;i++) { 
            // The current zone gets no zone change, but the list is still checked.
            if(GameState.zoneId != i){
                Player p = ObjectManager.findCharacter (13);
			    // If character 13 is absent, no zone change happens, yet the list check still
			    // runs.
			    if (p != null) { 
				    if (Math.abs (p.x-Player.getSelf().x) > 22 || Math.abs(p.y-Player.getSelf().y) > 22) {Player.moveTo (p.x, p.y);} 
				    PacketSender.getInstance ().changeZone ( i, -1);
				    GameState.waitForZone(); 
				    try {Thread.sleep (100);} catch (InterruptedException ie) 	{;}
                }  
		    }
		    for (int j=0; j<ObjectManager.skillInfos.size(); j++) {
			    SkillInfo mob = (SkillInfo)ObjectManager.skillInfos.elementAt(j);
			    if (mob.active && mob.hp > 0 && mob.status != 0) {return;}
		    } 
        }
	}
}
