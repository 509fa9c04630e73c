package unnamed;

import angelchip.main.ChipUtil;

public final class LoseTask extends GameTask {
	
	static {
		Static.regClass(52);
		cinitclone();
	}

    /**
     * armed and done are static and shared by every instance. reset and clears both return them to
     * the starting state.
     */
    private static boolean armed;
    private static boolean done;
    private long lastSendTime = 0;
    private long lastChatTime;
    
    public void reset() {
        init();
        armed = false;
        done = false;
        lastChatTime = System.currentTimeMillis();
    }    
    
    public void tick() {
        if (needsRecovery()) {
        	// On map 111 the task only waits instead of recovering.
        	if(GameStatus.mapId == 111){
        		pause(500L);
        	} else {
        		recover(true);
        	}
            return;
        }
        if(System.currentTimeMillis()-lastChatTime>=30000L){
        	Constants.chat.sendMessage("chao e. a dung day tu chieu");
        	lastChatTime = System.currentTimeMillis();
        }
        Constants.refresh();
        // Three states. First, reach loseMapId and loseZoneId until map 110 appears. Then, while
        // armed, stand on waypoint 0 and send until map 111. Finally, once map 111 is left, start
        // over.
        if (!armed && !done) {
            if (GameStatus.mapId == 110) {
                armed = true;
                done = false;
                return;
            } else if (GameStatus.mapId != Constants.loseMapId) {
            	// From maps 111, 129 and 149 the task leaves through leaveMap instead of goToMap.
            	if(GameStatus.mapId == 111 || GameStatus.mapId == 129 || GameStatus.mapId == 149){
            		pause(1000L);
            		leaveMap();
            	} else {
            		goToMap(
                       Constants.loseMapId, Constants.loseZoneId, -1, -1);
            	}
                return;
            } else {
                if (GameStatus.zoneId != Constants.loseZoneId) {
                    changeZone(Constants.loseZoneId);
                    return;
                }
            }
        } else if (armed && !done) {
            if (GameStatus.mapId == 111) {
            	armed = true;
                done = true;
                return;
            } else if (GameStatus.mapId == 110) {
                Position p = GameWorld.getWaypoint(0);
                if (Player.getInstance().x == p.x
                        && Player.getInstance().y == p.y) {
                    if (System.currentTimeMillis() - lastSendTime >= 2000L) {
                        ServerConnection.getInstance().sendCommand((short) 3, "1000");
                        ChipUtil.sendChips();
                        pause(3000L);
                        lastSendTime = System.currentTimeMillis();
                    }
                } else {
                    Player.moveTo(p.x, p.y);
                    pause(1000L);
                    // Setting lastSendTime after a move makes the first send wait 2 seconds.
                    lastSendTime = System.currentTimeMillis();
                }
                return;
            }
        } else if (armed && done) {
            if (GameStatus.mapId != 111) {
                armed = false;
                done = false;
                return;
            }
        }
    }
    
    public String toString() {
    	return "Lôi lose";
    }

	public static void cinitclone() {
		armed = false;
		done = false;
	}
	
	public static void clears() {
		armed = false;
		done = false;
	}

}
