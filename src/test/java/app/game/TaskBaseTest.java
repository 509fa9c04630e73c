package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import org.junit.jupiter.api.Test;

/** The task base's travel, targeting and runner, and the rules the tasks put on them. */
class TaskBaseTest extends WorldSetup {
    private static final String PLAYER = "player name=Me id=1 uid=77 x=100 y=100 hp=500 maxHp=500";

    @Test
    void travelAsksForTheMapThenTheZoneThenThePlaceAndWaitsForTheMapLoad() throws Exception {
        play("map currentMap=5 zone=0", PLAYER);
        AutoAction task = new AutoAction();
        long start = System.currentTimeMillis();
        assertEquals("-> sendChangeMap 20 3\n", play2(task, 20, 3, 50, 60));
        assertTrue(System.currentTimeMillis() - start < 1000L);
        assertEquals(20, KeyState.currentMap);
        assertEquals(3, GameState.zoneId);
        KeyState.set(20, 1);
        assertEquals("-> sendChannel 3 -1\n", play2(task, 20, 3, 50, 60));
        assertEquals(3, KeyState.zone);
        assertEquals("-> moveTo 50 60\n", play2(task, 20, 3, 50, 60));
        assertEquals("", play2(task, 20, -1, -1, -1));
    }

    private String play2(AutoAction task, int map, int zone, int x, int y) throws Exception {
        play();
        task.runAction(map, zone, x, y);
        return play();
    }

    @Test
    void autoAttackTravelsBackToWhereItStartedOnlyWhileBusyIsSet() throws Exception {
        play("map currentMap=20 zone=3", PLAYER);
        AutoAttackAction task = new AutoAttackAction();
        task.init();
        KeyState.set(21, 0);
        play();
        task.perform();
        assertEquals("", play());
        play("character busy=1");
        task.perform();
        assertEquals("-> sendChangeMap 20 3\n", play());
    }

    @Test
    void aDeadOrBlockedPlayerEndsAutoAttack() throws Exception {
        play("map currentMap=20 zone=3", PLAYER);
        assertTrue(play("player blocked=1", "run 1 3").contains(": 1 ticks, stopped itself"));
        assertTrue(play("autoaction skipAuto=1", "run 1 3").contains(": 3 ticks\n"));
        assertTrue(play("player blocked=0 hp=0", "run 1 3").contains(": 3 ticks\n"));
        assertTrue(play("character busy=1", "run 1 3").contains(": 1 ticks, stopped itself"));
    }

    @Test
    void autoAttacksOwnTargetingSwitchesToTheListsReadySkill() throws Exception {
        play("map currentMap=20 zone=3", PLAYER, "skill def.id=5 rangeX=99 rangeY=99", "skill def.id=9 rangeX=99 rangeY=99",
                "mob x=120 y=100", "gameconfig skillList=9");
        assertTrue(play("run 1 1").contains("-> sendSkill 5\n"));
        assertTrue(play("mob x=120 y=100", "gameconfig autoSkill=1", "run 1 1").contains("-> sendSkill 9\n"));
    }

    @Test
    void skillAttackFallsBackToTheNearestMobWhenNoneIsNearTheAim() throws Exception {
        String out = play("map currentMap=20 zone=3", PLAYER, "skill def.id=5 rangeX=99 rangeY=99",
                "character aimX=300 aimY=100 aimZ=30", "mob x=120 y=100", "mob x=260 y=100", "run 2 1 0 20 3");
        assertTrue(out.contains("-> sendAttack [mob@120,100] [] 1"), out);
    }

    @Test
    void skillAttackGoesToMap1AndStopsAtTheDailyQuestTime() throws Exception {
        Calendar now = Calendar.getInstance();
        String out = play("map currentMap=20 zone=3", PLAYER, "skillattackaction gionvhn=" + now.get(Calendar.HOUR_OF_DAY)
                + " phutnvhn=" + now.get(Calendar.MINUTE), "run 2 3 0 20 3");
        assertTrue(out.contains("-> sendStop\n-> sendChangeMap 1 -1\n= Tàn sát 0 Lv Off:999: 1 ticks, stopped itself"), out);
    }

    @Test
    void skillAttackWithLowHpAndPotionsOffAnOpenedMapClearsTheTasks() throws Exception {
        play("map currentMap=20 zone=3", PLAYER + " hp=20", "skill def.id=5", "mob x=120 y=100", "character usePotion=1");
        assertTrue(play("keystate opened=20", "run 2 1 0 20 3").contains("-> sendAttack"));
        assertTrue(play("keystate opened=", "run 2 1 0 20 3").contains(": 1 ticks, stopped itself"));
    }

    @Test
    void hangTaskBuffsUnlessTheGroupsBuffLastsAndRevivesADeadMember() throws Exception {
        play("map currentMap=157 zone=0", PLAYER + " action.type=6",
                "skill def.id=1 def.kind=1 rangeX=99 rangeY=99 cooldown=60000 lastUsed=" + System.currentTimeMillis(),
                "skill def.id=20 def.kind=2 def.group=3", "mob x=120 y=100 phase=199", "character autoSkill=1");
        assertTrue(play("run 6 1").contains("-> sendSkill 20\n-> sendStop\n"));
        int now = (int) (System.currentTimeMillis() / 1000L);
        assertTrue(play("buff def.buffGroup=3 startTime=" + now + " duration=5", "run 6 1").contains("-> sendSkill 1\n-> sendAttack"));
        String out = play("mob x=130 y=100 phase=199", "member id=2 player.x=300 player.y=100 player.hp=0", "character autoAttack=1",
                "skill def.id=30 def.kind=4 cooldown=5000", "run 6 1");
        assertEquals("> run 6 1\n-> moveTo 300 100\n-> sendTarget 2\n= Hang 9x Lvl 0: 1 ticks\n", out);
    }

    @Test
    void theRunnerStartsEachTasksResetAndEndsARunThatFails() throws Exception {
        play("map currentMap=110 zone=0", PLAYER, "gameconfig targetMapId=30 targetZoneId=2", "run 3 1", "run 4 1");
        assertTrue(play("map currentMap=5", "run 3 1").contains("-> sendChangeMap 30 2\n"));
        assertTrue(play("map currentMap=5", "run 4 1").contains("-> sendChangeMap 30 2\n"));
        String out = play("map currentMap=30 zone=2", "run 3 5");
        assertTrue(out.contains("= Lôi win: 1 ticks") && out.contains("error in Lôi win: java.lang.ArrayIndexOutOfBoundsException"), out);
    }
}
