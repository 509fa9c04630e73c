/*
 * Runs each job through the AutoMenu "run" command, with the job number as its first argument,
 * after building the world with text commands such as mob, char, skill, bag and botutil. The tests
 * check the "-> ..." call lines, the "<" summary lines and the message lines. The drawing jobs
 * instead check pixels of Canvas.screen after a number of frames.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Calendar;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Canvas;

/** Each job, run from the start. */
class JobsTest {

    /**
     * A skill with id 3, range 60 by 40 and an 800 ms cooldown, used by several jobs.
     */
    private static final String SKILL = "skill template.id=3 template.label=Chưởng template.type=1 rangeX=60 rangeY=40 cooldownMs=800";

    @BeforeEach
    void fresh() throws Exception {
        Fresh.world();
    }

    /**
     * The search restarts one character past each match, so overlapping matches count. For
     * example, "aa" is found twice in "aaa".
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    void autoAttackHitsTheNearestLiveMobUntilThePlayerDies() throws Exception {
        // Mob 11 is 50 from the player, within the range of 60, so there is no move. Mob 13 is
        // closer but dead.
        String out = Fresh.run(SKILL, "mob id=11 x=150 y=100 hp=80", "mob id=12 x=300 y=100 hp=80",
                "mob id=13 x=110 y=100 hp=0", "run 1 1");
        assertTrue(out.contains("-> castAt [11] [] 1"));
        assertFalse(out.contains("-> move"));
        // With the player dead the job stops, and its summary reports 1 tick although 3 were asked
        // for.
        out = Fresh.run("player dead=true", "run 1 3");
        assertTrue(out.contains("< Tự đánh: 1 ticks, stopped"));
    }

    @Test
    void skillAttackTravelsToItsPlaceAndAttacksWithTheChosenSkill() throws Exception {
        // The mob is 200 away in y, beyond either range. The expected line shows travel to 9 2, a
        // move onto the mob, and then skill 8.
        String out = Fresh.run(SKILL, "skill template.id=8 rangeX=30 rangeY=30", "mob id=11 x=90 y=300 hp=80", "run 2 2 1 9 2");
        assertTrue(out.contains("-> sendRequest 9 2\n-> move 90 300\n-> selectSkill 8\n-> castAt [11] [] 1"));
    }

    @Test
    void goalEndsTheGuardedRunOnceTheLevelOffRaisesTheScore() throws Exception {
        // Level and leveoff are both 30. "run 7" sets the goal at score 0. The first job 2 run
        // sends levelUp and stops once the score reaches 1. The "goal held" summary appears
        // exactly once across both runs.
        String out = Fresh.run(SKILL, "player level=30", "botutil leveoff=30", "run 7", "run 2 10 0 5 1", "run 2 1 0 5 1");
        assertTrue(out.contains("goal Trả NV set at score 0"));
        assertTrue(out.contains("-> levelUp"));
        assertTrue(out.contains(": 1 ticks, goal held at score 1"));
        assertEquals(1, count(out, "goal held"));
    }

    @Test
    void skillAttackChecksInAtItsTimeAndOnTheNextRunIsToldItIsDone() throws Exception {
        // The check-in time is the current hour and minute, so the first run checks in. The second
        // run, set to the same time, gets the message that the check-in is already done.
        String out = Fresh.run(SKILL, checkInNow(), "run 2 1 0 5 1");
        assertTrue(out.contains("-> sendRequest 22 -1\n-> sendOption 37\n-> sendOptionData 37 0 0\n"), out);
        out = Fresh.run(checkInNow(), "run 2 1 0 5 1");
        assertTrue(out.contains("-> sendOption 37\n[] Hôm nay bạn đã điểm danh rồi!@\n"), out);
    }

    private static String checkInNow() {
        Calendar now = Calendar.getInstance();
        // Builds an attacktask command whose giodd and phutdd are this moment's hour and minute.
        return "attacktask time=0 giodd=" + now.get(Calendar.HOUR_OF_DAY) + " phutdd=" + now.get(Calendar.MINUTE);
    }

    @Test
    void loiWinChallengesTheNamedPlayerOnPointZeroThenBetsInTheArena() throws Exception {
        // The target is Bo at map 100 zone 2. The run travels there, moves to the npc at 40,60,
        // challenges Bo and bets 1000. Setting state 5 and running again makes a second request to
        // 100 2.
        String out = Fresh.run("npc x=40 y=60", "char id=7 name=Bo x=70 y=60", "char id=8 name=Cu x=90 y=60",
                "botutil targetName=Bo targetMapId=100 targetZoneId=2", "run 3 6", "map state=5 subState=1", "run 3 1");
        assertTrue(out.contains("-> sendRequest 100 2\n-> move 40 60\n-> sendCommand 2 Bo\n-> sendCommand 3 1000\n< Lôi win: 6 ticks; at map 111"), out);
        assertEquals(2, count(out, "sendRequest 100 2"));
        // After 500 ms this callback puts the world back at 5 1. Meanwhile the next run, from 0,0
        // in state 110, moves to the npc and asks for 100 2 again.
        standin.Server.answer(new Runnable() {
            public void run() {
                GameState.enter(5, 1);
            }
        }, 500L);
        out = Fresh.run("player x=0 y=0", "map state=110", "run 3 4");
        assertTrue(out.contains("-> move 40 60\n-> sendRequest 100 2\n"), out);
    }

    @Test
    void loiLoseTravelsThenBetsOnPointZeroInTheArena() throws Exception {
        // Job 1 runs while the map is blocked. Job 4 then travels to 100 3, bets, and after state
        // 5 travels there a second time, giving two requests.
        String out = Fresh.run("player botReady=true", "map blocked=true", "run 1 1", "map blocked=false", "npc x=100 y=100",
                "botutil targetState=100 targetSub=3", "run 4 1", "map state=110", "run 4 2", "map state=5", "run 4 1");
        assertTrue(out.contains("-> sendCommand 3 1000\n< Lôi lose: 2 ticks; at map 111"), out);
        assertEquals(2, count(out, "sendRequest 100 3"));
    }

    @Test
    void autoPotionStopsWithNothingHeldAndElseHandsOverWithin50() throws Exception {
        // Nothing is held, so the job only reports the missing item and sends no travel request.
        String out = Fresh.run("autopotiontask itemId=796", "char id=9 name=Cu x=120 y=90", "run 5 3 9 2 Cu");
        assertTrue(out.contains("[Cu] Không có vật phẩm!"));
        assertFalse(out.contains("sendRequest"));
        // Item 796 sits in bag slot 2 and inventory slot 0. The job uses slot 0 and drops bag slot
        // 2, and the other item in inventory slot 1 stays.
        out = Fresh.run("bag slot=2 id=796 info.id=796", "inventory slot=0 id=796 info.id=796", "inventory slot=1 id=5 info.id=5",
                "map state=9 subState=2", "run 5 3 9 2 Cu");
        assertTrue(out.contains("-> useSlot 0\n-> dropSlot 2"));
        assertTrue(out.contains(", stopped"));
        assertTrue(Player.getInstance().inventory[1] != null);
        assertEquals(null, Player.getInstance().bag[2]);
        GameWorld.players.removeAllElements();
        // Cu is now at x 300, 200 from the player, so the job moves toward Cu before using the
        // item.
        out = Fresh.run("bag slot=2 id=796 info.id=796", "char id=9 name=Cu x=300 y=90", "run 5 3 9 2 Cu");
        assertTrue(out.contains("-> move 300 90\n-> move 300 90\nA\n-> useSlot 0"), out);
    }

    @Test
    void hangHuntsPhaseByPhaseOverItsThreeMapsAndStopsWhenAllAreCleared() throws Exception {
        // The skill hits at most 2 targets. Mobs 21 to 23 are near, in phase 199, and mob 24 is
        // far, in phase 200. The first cast is capped at [21,22], and the travel to 158 comes
        // before mob 24 is hit and before 159.
        String out = Fresh.run("skill template.id=1 template.kind=1 rangeX=50 rangeY=50 maxTargets=2 cooldownMs=100",
                "mob id=21 x=120 y=100 hp=9 state=2 phase=199 awake=true", "mob id=22 x=150 y=120 hp=9 state=2 phase=199 awake=true",
                "mob id=23 x=160 y=110 hp=9 state=2 phase=199 awake=true", "mob id=24 x=400 y=100 hp=9 state=2 phase=200 awake=true",
                "run 6 40");
        assertTrue(out.contains("-> sendRequest 157 -2\n-> selectSkill 1\n-> castAt [21,22] [] 1"));
        assertTrue(out.indexOf("sendRequest 158") < out.indexOf("castAt [24]"));
        assertTrue(out.indexOf("sendRequest 158") < out.indexOf("sendRequest 159"));
        assertTrue(out.contains("< Hang 9x Lvl 4: "));
        assertTrue(out.contains(", stopped"));
    }

    @Test
    void zoneWalkGoesThroughCharacter13UntilALiveMobIsThere() throws Exception {
        // With only a dead mob, the walk goes to character 13 at 140,100 and then makes fifteen
        // requests, the first to 15 and one to 29. Once a live mob exists, one request is enough.
        String out = Fresh.run("map state=17", "char id=13 x=140 y=100", "mob hp=0 state=2 alive=true", "run 8");
        assertTrue(out.startsWith("> run 8\n-> move 140 100\n-> sendRequest 15 -1\n"));
        assertEquals(15, count(out, "-> sendRequest"));
        assertTrue(out.contains("-> sendRequest 29 -1"));
        out = Fresh.run("mob hp=5 state=2 alive=true", "run 8");
        assertEquals(1, count(out, "-> sendRequest"));
    }

    @Test
    void itemPassSweepsWhatTheFilterAccepts() throws Exception {
        // Only ids 500 and 601 are in the sweep list, so 427 is left alone and each listed item is
        // swept once.
        String out = Fresh.run("inventory slot=0 id=427", "inventory slot=2 id=500", "inventory slot=3 id=601",
                "botutil sweepIds=500,601", "run 9");
        assertTrue(out.contains("-> sendSweep 500 1\n-> sendSweep 601 1\n"));
        assertEquals(2, count(out, "sendSweep"));
    }

    @Test
    void itemSequenceSendsTwoActionsThenUsesTheHeldItems() throws Exception {
        // Only 847 is held, so it is used after the two actions and 796 never is.
        String out = Fresh.run("bag slot=0 id=847", "run 10 1 2 3");
        assertTrue(out.contains("-> sendAction 14 58 1\n-> sendAction 14 41 1\n-> sendUse 847\n"));
        assertFalse(out.contains("sendUse 796"));
    }

    @Test
    void autoBuyFillsEmptySlotsPastTheirLevels() throws Exception {
        // At level 75 and faction 1 the job buys, chats and uses 586. Item 614 never appears in
        // the output, and at level 55 nothing is sent at all.
        String out = Fresh.run("player level=75 faction=1", "bag slot=3 id=586", "bag slot=4 id=614", "equipped slot=13 id=427", "run 11");
        assertTrue(out.contains("-> buyItem 32 16 1\n-> sendChat pet\n-> sendUse 586\n"));
        assertFalse(out.contains("614"));
        out = Fresh.run("player level=55", "run 11");
        assertFalse(out.contains("->"));
    }

    @Test
    void guideShowsTheHelpText() throws Exception {
        String out = Fresh.run("run 12");
        assertTrue(out.startsWith("> run 12\n[Hướng dẫn] "));
        assertTrue(out.contains("Tự đánh"));
    }

    /**
     * Counts pixels in the rectangle whose colour is not black. The mask drops the alpha byte
     * first.
     */
    private static int lit(int x0, int x1, int y0, int y1) {
        BufferedImage s = Canvas.screen;
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                n += (s.getRGB(x, y) & 0xffffff) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void effectLoadsItsTemplateThenImageAndDrawsMirroredForTheOtherDirection() throws Exception {
        // The two effects are placed at x 100 and x 220 with opposite last arguments. The loop
        // checks that x 100+d matches x 219-d, so for d = -40 it compares x 60 with x 259.
        String out = Fresh.run("effect 7 100 100 -1 0 1", "effect 7 220 100 -1 0 0", "frames 16 target/game-effect.png");
        assertTrue(out.contains("-> requestEffect 1 7\n-> requestEffect 0 7\n"));
        assertEquals(2, count(out, "requestEffect"));
        assertTrue(lit(60, 140, 60, 140) > 0);
        for (int d = -40; d < 40; d++) {
            for (int y = 60; y < 140; y++) {
                assertEquals(Canvas.screen.getRGB(100 + d, y), Canvas.screen.getRGB(219 - d, y));
            }
        }
    }

    @Test
    void trailDrawsItsLineAndHighlightInTwoColours() throws Exception {
        Fresh.run("trail 0xff0000 160,200 120,170 190,180 60,60", "frames 2 target/game-trail.png");
        BufferedImage s = Canvas.screen;
        boolean core = false;
        boolean high = false;
        for (int x = 0; x < Canvas.WIDTH; x++) {
            for (int y = 0; y < Canvas.HEIGHT; y++) {
                int c = s.getRGB(x, y) & 0xffffff;
                // The trail must show both this colour value and its own colour 0xff0000 somewhere
                // on screen.
                core |= c == 16579837;
                high |= c == 0xff0000;
            }
        }
        assertTrue(core && high);
        // Nothing is drawn in the top-left 100 by 120 area, even though the listed point 60,60
        // falls inside it.
        assertEquals(0, lit(0, 100, 0, 120));
    }
}
