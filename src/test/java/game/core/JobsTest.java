/*
 * Runs each job once through Fixture's "run" command after setting up the world with menu lines.
 * Every test starts from Fixture.reset(). The tests then check the captured output, where "-> "
 * lines are requests to the server and "= " marks the end of a run, together with the resulting
 * GameState, Player or canvas pixels. The timed check-in and arena tests depend on the clock and
 * on delayed answers from standin.Server.
 */
package game.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One run a job, from the start. */
class JobsTest {

    @BeforeEach
    void reset() {
        Fixture.reset();
    }

    @Test
    void autoAttackHitsTheNearestLiveMonsterAndStopsWhenDead() {
        // Near is 20 away and Far 200 away. Dead is the nearest of the three but has 0 hp.
        String out = Fixture.run(Fixture.self, "skill info.id=11", "monster name=Far x=300 y=100",
                "monster name=Near x=120 y=100", "monster name=Dead x=100 y=100 hp=0", "player autoPlay=true", "run 1 2");
        // Each of the 2 ticks attacks Near, and Dead is never chosen.
        assertEquals(2, count(out, "-> attack [Near] [] 1"));
        assertTrue(out.contains("-> skill 11"));
        // At 0 hp with autoPlay on, the job stops after a single tick and attacks nothing.
        out = Fixture.run("player hp=0", "run 1 5");
        assertTrue(out.contains("Tự đánh: 1 ticks, stopped itself"));
        assertFalse(out.contains("-> attack"));
    }

    @Test
    void skillAttackTravelsThenUsesTheChosenSkill() {
        String out = Fixture.run(Fixture.self, "skill name=A info.id=11", "skill name=B info.id=12",
                "monster name=Rat x=120 y=100", "run 2 2 1 7 3");
        // After the map change, the skill chosen by the third field, index 1 (B, id 12), is used
        // before the attack.
        assertTrue(out.contains("-> changeMap 3 7\n-> skill 12\n-> attack [Rat] [] 1"));
        assertEquals(7, GameState.state);
        assertEquals(3, GameState.subState);
    }

    @Test
    void skillAttackChecksInAtItsTimeAndOnTheNextRunIsToldItIsDone() {
        String out = Fixture.run(Fixture.self, "skill info.id=11", checkInNow(), "run 2 1 0 5 2");
        // The run happens at the check-in time, so it checks in and then claims the reward.
        assertTrue(out.contains("-> checkIn 37\n-> reward 37 0 0\n"), out);
        out = Fixture.run(checkInNow(), "run 2 1 0 5 2");
        // The second run at the same time checks in again and gets the "already checked in today"
        // notice, with no reward.
        assertTrue(out.contains("-> checkIn 37\n[Thông báo] Hôm nay bạn đã điểm danh rồi!@\n"), out);
    }

    private static String checkInNow() {
        Calendar now = Calendar.getInstance();
        // Sets the check-in hour and minute to now. Both are read from one Calendar instance, so
        // they agree with each other.
        return "timedattackaction time=0 giodd=" + now.get(Calendar.HOUR_OF_DAY) + " phutdd=" + now.get(Calendar.MINUTE);
    }

    @Test
    void questGoalEndsTheRunOnceTheLevelRises() {
        // combatLevel 45 is above leveoff 40.
        String out = Fixture.run(Fixture.self, "skill info.id=11", "combat leveoff=40", "player combatLevel=45",
                "run 7", "run 2 10 0 5 2");
        assertTrue(out.contains("-> levelUp"));
        assertTrue(out.contains("Tàn sát"));
        // The skill-attack run gives up after 1 of its 10 ticks, because the goal set by job 7
        // holds.
        assertTrue(out.contains(": 1 ticks, goal Trả NV held"));
        // The level goes up by one, from the 10 set in self to 11.
        assertEquals(11, Player.current().level);
    }

    @Test
    void arenaBotChallengesTheMasterThenGetsReady() {
        String out = Fixture.run(Fixture.self, "player x=50 y=60 posX=50 posY=60", "point x=50 y=60",
                "levelmanager masterName=Boss targetMap=5 targetSpot=2", "char name=Other", "char name=Boss", "run 3 5");
        // The master, Boss, is picked by name from the two characters and challenged, and then the
        // ready command follows.
        assertTrue(out.contains("-> command 2 Boss\n-> command 3 1000"));
        assertEquals(111, GameState.state);
        // While the second run waits, the answer puts the game in state 3 after 500 ms.
        standin.Server.answer(new Runnable() {
            public void run() {
                GameState.enter(3, 0);
            }
        }, 500L);
        out = Fixture.run("player x=0 y=0 posX=0 posY=0", "map mode=110 state=110", "run 3 4");
        // Starting from state 110 at (0,0), the bot walks to the point at (50,60) and then goes to
        // map 5, zone 2.
        assertTrue(out.contains("-> move 50 60\n-> changeMap 2 5"), out);
    }

    @Test
    void arenaLoserWalksToPointZeroThenGetsReady() {
        String out = Fixture.run(Fixture.self, "map mode=110 state=110", "point x=50 y=60", "run 4 30");
        // The walk to point zero comes before the ready command, and the run ends in state 111.
        assertTrue(out.contains("-> move 50 60\n-> command 3 1000"));
        assertEquals(111, GameState.state);
    }

    @Test
    void itemTaskWearsAndHandsOverNearThePlayerOrSaysThereIsNone() {
        String out = Fixture.run(Fixture.self, "autoitemtask itemId=454", "item info.id=454", "item info.id=300",
                "char name=Boss x=120 y=110", "run 5 3 5 2 Boss");
        // The item is taken from bag slot 0, and Boss at (120,110) is approached before the equip.
        assertTrue(out.contains("-> useBag 0\n-> move 120 110\nA\n-> equip 0"));
        assertTrue(out.contains("stopped itself"));
        out = Fixture.run("run 5 3 6 0 Boss");
        // With the other arguments, the job finds no item and tells Boss so.
        assertTrue(out.contains("-> tell Boss Không có vật phẩm!"));
        World.players.removeAllElements();
        // The player list is cleared before the run, so a fresh Boss, 200 away, can be set up.
        out = Fixture.run(Fixture.self, "item info.id=454", "char name=Boss x=300 y=110", "run 5 3 5 2 Boss");
        // Because Boss is far away, the job moves twice before handing the item over.
        assertTrue(out.contains("-> move 300 110\n-> move 300 110\nA\n-> equip 0"), out);
    }

    @Test
    void hangClearsMaps157To159ThenStops() {
        // A monster with 0 hp and phase 199 is present while maps 157 to 159 are cleared in order.
        String out = Fixture.run(Fixture.self, "skill info.id=5", "monster hp=0 phaseId=199", "run 6 10");
        assertTrue(out.contains("-> changeMap -2 157\n-> changeMap -2 158\n-> changeMap -2 159\n"));
        assertTrue(out.contains("Hang 9x Lvl 0: 6 ticks, stopped itself"));
    }

    @Test
    void zoneWalkMovesNextToCharacter13AndStopsAtTheFirstZoneWithALiveMonster() {
        String out = Fixture.run(Fixture.self, "char id=13 posX=200 posY=100", "monster hp=0", "monster hp=5 alive=false",
                "monster hp=5", "run 8");
        assertTrue(out.contains("-> move 200 100\n-> changeMap 15 -1\n= at"));
    }

    @Test
    void itemPassAsksForEachItemTheFilterAccepts() {
        String out = Fixture.run(Fixture.self, "combat usable=300,454", "item itemId=300 info.id=300",
                "item itemId=454 info.id=454 locked=true", "item itemId=500 info.id=500", "item itemId=454 info.id=454", "run 9");
        assertTrue(out.contains("> run 9\n-> useItem 300 1\n-> useItem 454 1\n= at"));
    }

    @Test
    void itemSequenceSendsTwoActionsThenUsesTheHeldItems() {
        String out = Fixture.run(Fixture.self, "item info.id=1", "item info.id=847", "run 10");
        // Item 847 is in bag slot 1, which is why the equip targets 1.
        assertTrue(out.contains("-> action 14 58 1\n-> action 14 41 1\n-> equip 1\n= at"));
    }

    @Test
    void autoBuyBuysOrAsksPastTheLevelFloorAndUsesWhatIsHeld() {
        String out = Fixture.run(Fixture.self, "player level=70 job=0", "item info.id=614", "run 11");
        // A level of 70 is past the floor. Item 614, which is held, is used, and then the two chat
        // commands follow.
        assertTrue(out.contains("-> use 614\n-> chatCommand pet\n-> chatCommand ntgt5\n= at"));
    }

    @Test
    void guideShowsTheHelpText() {
        assertTrue(Fixture.run("run 12").startsWith("> run 12\n[Hướng dẫn] Hướng dẫn auto\n"));
    }

    @Test
    void effectAndTrailAreDrawnByTheFrames() throws Exception {
        // The PNG goes into this test's record folder, which reset() only names, so mkdirs creates
        // it first.
        String png = new java.io.File(standin.Records.folder, "f.png").getPath();
        new java.io.File(standin.Records.folder).mkdirs();
        String out = Fixture.run("effect 7 100 120 3 0 1", "trail 0xff0000 160,120 200,100 120,140", "frames 8 " + png);
        // The template request (effect 1) comes before the image request (effect 0).
        assertTrue(out.contains("-> effect 1 7\n-> effect 0 7\n"));
        // The two boxes around the effect at (100,120) and around the trail must show lit pixels.
        assertTrue(lit(100, 80, 140, 160) > 0);
        assertTrue(lit(110, 90, 210, 150) > 0);
    }

    static int lit(int x0, int y0, int x1, int y1) {
        // Counts the non-black pixels with x0 <= x < x1 and y0 <= y < y1.
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                n += (standin.Canvas.screen.getRGB(x, y) & 0xffffff) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    static int count(String s, String part) {
        int n = 0;
        // The search moves on by one character, so overlapping matches are counted too. For
        // example, "aa" occurs twice in "aaa".
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
