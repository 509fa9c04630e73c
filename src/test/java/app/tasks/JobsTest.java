package app.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import org.junit.jupiter.api.Test;

/** Each job once, from the start. */
class JobsTest extends WorldTest {
    private static final String[] HERE = {"map mapId=5 zoneId=2", "player name=Me x=100 y=100",
        "skill skill.id=4 skill.name=Kiếm skill.type=1 skill.kind=1 rangeX=100 rangeY=50 cooldown=1000 maxTargets=3"};

    private String here(String... more) throws Exception {
        lines(HERE);
        return lines(more);
    }

    @Test
    void menuListsTheTasksByTheirOwnNames() throws Exception {
        String out = lines("menu");
        assertTrue(out.contains("1. Tự đánh\n"));
        assertTrue(out.contains("4. " + new LoseStage() + "\n"));
        assertTrue(out.contains("7. Trả NV\n"));
        assertTrue(out.contains("12. guide\n"));
    }

    @Test
    void autoAttackHitsTheNearestLiveMobAndADeadPlayerEndsIt() throws Exception {
        String out = here("mob x=180 y=100 hp=5", "mob x=110 y=100 hp=0", "mob x=120 y=110 hp=5", "run 1 2");
        assertTrue(out.contains("-> useSkill 4\n-> sendMultiTarget [mob@120,110] [] 1\n"));
        assertTrue(out.contains("2 ticks, tick limit"));
        out = lines("player hp=0 autoReturn=true", "run 1 5");
        assertTrue(out.contains("-> returnHome\n= Tự đánh: 1 ticks, stopped"));
    }

    @Test
    void attackTaskTravelsAndAtTheQuestHourItsGoalHolds() throws Exception {
        String out = here("mob x=180 y=100 hp=5 level=2", "mob x=120 y=110 hp=5 level=1",
                "skill skill.id=7 skill.name=Lôi", "player targetFilter=2", "run 2 2 7 8 1");
        assertTrue(out.contains("-> changeMap 8 1\n-> useSkill 7\n-> sendMultiTarget [mob@180,100] [] 1\n"));
        assertTrue(out.contains("= Tàn sát Lôi Lv Off:200: 2 ticks"));
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.SECOND) > 55) {
            Thread.sleep(5000L);
            now = Calendar.getInstance();
        }
        out = lines("attacktask gionvhn=" + now.get(Calendar.HOUR_OF_DAY) + " phutnvhn=" + now.get(Calendar.MINUTE), "run 7", "run 2 5 7 8 1");
        assertTrue(out.contains("quest count 0"));
        assertTrue(out.contains("-> changeMap 1 -1\n-> returnQuest\n"));
        assertTrue(out.contains("1 ticks, stopped, goal held"));
    }

    @Test
    void autoBattleReachesItsZoneStandsOnPointZeroAndChallenges() throws Exception {
        String out = here("point x=200 y=150", "char name=Other", "char name=Foe", "battle targetState=50 targetMap=3 targetName=Foe", "run 3 4");
        assertTrue(out.contains("-> changeMap 50 3\n-> move 200 150\n-> sendCommand 2 Foe\n= Lôi win: 4 ticks"));
        assertFalse(out.contains("changeZone"));
        standin.Server.answer(new Runnable() {
            public void run() {
                GameState.enter(5, 0);
            }
        }, 500L);
        out = lines("player x=0 y=0", "map mapId=110", "run 3 4");
        assertTrue(out.contains("-> move 200 150\n-> changeMap 50 3\n"), out);
    }

    @Test
    void autoBattleAttacksTheNamedPlayerAfterFiftyNineSecondsOfFight() throws Exception {
        here("char name=Foe x=400 y=100", "map mapId=111 zoneId=3", "battle targetName=Foe");
        AutoBattle t = new AutoBattle();
        t.resetState();
        set(AutoBattle.class, "phaseStarted", Boolean.TRUE);
        set(AutoBattle.class, "phaseActive", Boolean.TRUE);
        set(t, "phaseStartTime", Long.valueOf(System.currentTimeMillis() - 58000L));
        assertEquals("", run(t, 1));
        set(t, "phaseStartTime", Long.valueOf(System.currentTimeMillis() - 59000L));
        assertEquals("-> move 400 100\n-> useSkill 4\n-> sendMultiTarget [] [Foe] 2\n", run(t, 1));
    }

    @Test
    void loseStageSendsTheArenaCommandOnceThenWaitsThroughTheFightAndChats() throws Exception {
        here("npc name=P0 pos.x=100 pos.y=100", "map mapId=110 zoneId=3");
        LoseStage t = new LoseStage();
        t.startLoseStage();
        set(t, "lastNoticeTime", Long.valueOf(0L));
        String out = run(t, 5);
        assertEquals("-> say chao e. a dung day tu chieu\n-> sendCommand 3 1000\n", out);
        assertEquals(111, GameState.current);
        out = lines("player hp=0", "run 4 2");
        assertTrue(out.contains("2 ticks, tick limit"));
    }

    @Test
    void autoFarmHandsOverTheEquippedItemsNearThePlayerThenStopsWhenNoneAreLeft() throws Exception {
        String out = here("autofarmtask itemId=500", "player autoFarmOn=true", "item item.id=500", "equip slot=3 item.id=500",
                "char name=Bạn x=130 y=110", "run 5 3 60 3 Bạn");
        assertTrue(out.startsWith("> run 5 3 60 3 Bạn\n-> changeMap 60 3\n-> move 130 110\nA\n-> sendDrop 3\n-> useItem 0\n"));
        assertTrue(out.endsWith("-> sendDrop 0\n= AUTO GIA ĐỒ: 2 ticks, stopped\n"));
        out = lines("map mapId=5 zoneId=2", "run 5 3 60 3 Bạn");
        assertTrue(out.contains("[Bạn] Không có vật phẩm!\n= AUTO GIA ĐỒ: 1 ticks, stopped"));
        GameManager.players.clear();
        out = here("player posX=100 posY=100", "equip slot=3 item.id=500", "char name=Bạn x=300 y=110", "run 5 3 60 3 Bạn");
        assertTrue(out.contains("-> move 300 110\n-> move 300 110\nA\n-> sendDrop 3"), out);
    }

    @Test
    void hangRevivesThePartyAndHitsTheNearbyMobsOfItsStage() throws Exception {
        String out = here("map mapId=157", "player id=1 status.mode=6 hunting=true", "skill skill.id=20 skill.type=4 cooldown=5000",
                "mob x=150 y=100 hp=5 phase=2 stage=199 selected=true", "mob x=240 y=140 hp=5 phase=2 stage=199",
                "mob x=300 y=100 hp=5 phase=2 stage=199", "mob x=160 y=100 hp=5 phase=1 stage=199",
                "member id=2 player.x=300 player.y=100 player.hp=0", "run 6 2");
        assertTrue(out.contains("-> move 300 100\n-> attackTarget 2\n-> move 150 100\n-> useSkill 4\n-> sendMultiTarget [mob@150,100, mob@240,140] [] 1\n"));
    }

    @Test
    void hangClearsMapsOneFiveSevenToOneFiveNineThenEnds() throws Exception {
        String out = here("mob hp=0 phase=2 stage=199", "run 6 10");
        assertTrue(out.contains("-> changeMap 157 -2\n-> changeMap 158 -2\n-> changeMap 159 -2\n= Hang 9x Lvl 0: 6 ticks, stopped"));
    }

    @Test
    void questGoalEndsAGuardedRunOnceTheCountRises() throws Exception {
        here("run 7");
        standin.Server.answer(new Runnable() {
            public void run() {
                NetworkSender.instance().returnQuest();
            }
        });
        String out = lines("battle targetLevel=5 targetMap=2", "run 4 30");
        assertTrue(out.contains("-> returnQuest\n= " + new LoseStage() + ": "));
        assertTrue(out.endsWith("ticks, goal held\n"));
        assertFalse(out.contains("30 ticks"));
    }

    @Test
    void zoneWalkStopsAtTheFirstZoneWithALiveBoss() throws Exception {
        String out = here("char id=13 x=150 y=100", "mob hp=5 isBoss=true status=1", "map zoneId=14", "run 8");
        assertTrue(out.contains("-> move 150 100\n-> changeZone 15 -1\n= zone walk done, map 5 zone 15"));
        GameManager.mobs.clear();
        GameManager.players.clear();
        out = lines("map zoneId=14", "run 8");
        assertEquals("> run 8\n= zone walk done, map 5 zone 14 at 150,100\n", out);
    }

    @Test
    void itemPassDropsWhatTheFilterAccepts() throws Exception {
        String out = here("item item.id=77", "item item.id=500", "item item.id=88", "battle dropIds=77,88", "run 9");
        assertTrue(out.contains("-> dropItem 0 1\n-> dropItem 2 1\n= item pass"));
    }

    @Test
    void itemSequenceBuysThenUsesTheHeldItems() throws Exception {
        String out = here("item item.id=1", "item item.id=847", "run 10");
        assertTrue(out.contains("-> buyItem 14 58 1\n-> buyItem 14 41 1\n-> useItem 1\n= item sequence"));
    }

    @Test
    void autoBuyBuysOrAsksForWhatAnEmptySlotLacksAndEquipsWhatIsHeld() throws Exception {
        String out = here("player level=72 classId=1", "item item.id=604", "equip slot=13 item.id=9", "run 11");
        assertTrue(out.contains("-> buyItem 32 16 1\n-> sendEquip 0\n-> sendPetAction 0 2 0\n= auto-buy"));
        assertTrue(lines("player level=40", "run 11").startsWith("> run 11\n= auto-buy"));
    }

    @Test
    void guideShowsTheGuideText() throws Exception {
        String out = lines("run 12");
        assertTrue(GuideHelper.readResource("hd.txt").length() > 0);
        assertTrue(out.contains("] " + GuideHelper.readResource("hd.txt")));
    }
}
