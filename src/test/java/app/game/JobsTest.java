package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/** Each job of the menu, run from the start on a small world. */
class JobsTest extends WorldSetup {
    private static final String PLAYER = "player name=Me id=1 uid=77 x=100 y=100 hp=500 maxHp=500";

    @Test
    void autoAttackHitsTheNearestLiveMobsWithTheCurrentSkill() throws Exception {
        String out = play("map currentMap=20 zone=3", PLAYER, "skill def.id=5 rangeX=40 rangeY=40",
                "mob x=150 y=100", "mob x=110 y=105", "mob x=105 y=100 hp=0", "mob x=104 y=100 active=0", "run 1 2");
        assertTrue(out.startsWith("> run 1 2\n-> sendSkill 5\n-> sendAttack [mob@110,105] [] 1\n"), out);
        assertTrue(out.contains("-> moveTo 150 100\n-> sendSkill 5\n-> sendAttack [mob@150,100] [] 1"), out);
    }

    @Test
    void skillAttackTravelsToItsMapThenHitsTheMobNearTheAim() throws Exception {
        String out = play("map currentMap=5 zone=0", PLAYER, "skill def.id=5", "skill def.id=9 rangeX=200 rangeY=200",
                "character aimX=200 aimY=100 aimZ=30", "mob x=120 y=100", "mob x=210 y=110", "run 2 2 1 20 3");
        assertTrue(out.contains("-> sendChangeMap 20 3\n-> sendSkill 9\n-> sendAttack [mob@210,110] [] 1"), out);
    }

    @Test
    void autoHuntChallengesFromPointZeroThenReadiesInTheArena() throws Exception {
        String out = play("map currentMap=5 zone=0", PLAYER, "point x=120 y=90", "char name=Boss x=300 y=90",
                "gameconfig targetMapId=30 targetZoneId=2 targetName=Boss", "run 3 6");
        assertTrue(out.contains("-> sendChangeMap 30 2\n-> moveTo 120 90\n-> sendCommand 2 Boss\n-> sendCommand 3 1000\n"), out);
        assertEquals(111, GameState.mapId);
        standin.Server.answer(new Runnable() {
            public void run() {
                KeyState.enter(5, 0);
            }
        }, 500L);
        out = play("map currentMap=110", "player x=0 y=0", "run 3 4");
        assertTrue(out.contains("-> moveTo 120 90\n-> sendChangeMap 30 2\n"), out);
    }

    @Test
    void loseTaskWalksToPointZeroInTheArenaAndSendsCommandThree() throws Exception {
        String out = play("map currentMap=110 zone=0", PLAYER, "point x=120 y=90", "run 4 24");
        assertTrue(out.contains("-> moveTo 120 90\n-> sendCommand 3 1000\n"), out);
    }

    @Test
    void autoItemTaskEquipsTheBagsItemsAndHandsThemOverWithin50() throws Exception {
        String out = play("map currentMap=30 zone=2", PLAYER, "autoitemtask itemId=796", "item def.id=796",
                "item def.id=796 locked=1", "equip def.id=796", "char name=Friend x=130 y=110", "run 5 3 30 2 Friend");
        assertTrue(out.contains("-> sendRelease 0\n-> sendUseSlot 0\n"), out);
        assertTrue(out.contains("-> sendRelease 0\n= AUTO GIA ĐỒ: 1 ticks, stopped itself"), out);
        out = play("map currentMap=5", "run 5 3 30 2 Friend");
        assertTrue(out.contains("[Friend] Không có vật phẩm!\n= AUTO GIA ĐỒ: 1 ticks, stopped itself"), out);
        Scene.players.removeAllElements();
        out = play("map currentMap=30 zone=2", PLAYER, "item def.id=796", "char name=Friend x=300 y=110", "run 5 3 30 2 Friend");
        assertTrue(out.contains("-> moveTo 300 110\n-> moveTo 300 110\nA\n-> sendRelease 0"), out);
    }

    @Test
    void hangTaskHuntsMapByMapAndEndsOnceAllThreeAreCleared() throws Exception {
        String out = play("map currentMap=5 zone=0", PLAYER, "skill def.id=1 def.kind=1 rangeX=500 rangeY=500 maxTargets=3",
                "mob x=150 y=100 phase=199", "mob x=180 y=100 phase=199", "mob x=150 y=110 kind=1", "run 6 40");
        assertTrue(out.contains("-> sendChangeMap 157 -2\n-> sendSkill 1\n-> sendAttack [mob@150,100, mob@180,100] [] 1\n"), out);
        assertTrue(out.contains("-> sendChangeMap 158 -2\n-> sendChangeMap 159 -2\n= Hang 9x Lvl 0:"), out);
        assertTrue(out.endsWith("ticks, stopped itself\n"), out);
    }

    @Test
    void returnQuestGoalEndsTheRunOnceTheLevelRises() throws Exception {
        String out = play("map currentMap=20 zone=3", PLAYER + " level=40", "gameconfig leveoff=40", "run 7", "run 2 5 0 20 3");
        assertTrue(out.contains("goal Trả NV above level 40\n> run 2 5 0 20 3\n-> sendLevelUp\n"), out);
        assertTrue(out.contains("goal Trả NV held"), out);
        assertTrue(Character.current().level > 40);
    }

    @Test
    void zoneWalkMovesNextToCharacter13AndStopsWhereASkillIsReady() throws Exception {
        String out = play("map currentMap=5 zone=3", PLAYER, "char id=13 x=160 y=100", "info uses=2 level=1", "run 8");
        assertEquals("> run 8\n-> moveTo 160 100\n-> sendChannel 15 -1\n", out);
    }

    @Test
    void itemPassAsksOncePerItemTheFilterAccepts() throws Exception {
        String out = play(PLAYER, "gameconfig pickList=796,12", "item def.id=796", "item def.id=44", "item def.id=12", "run 9");
        assertEquals("> run 9\n-> sendUseItem 796 1\n-> sendUseItem 12 1\n", out);
    }

    @Test
    void itemSequenceSendsTwoActionsThenUsesTheHeldItems() throws Exception {
        String out = play(PLAYER, "item def.id=847", "run 10");
        assertEquals("> run 10\n-> sendCommand 14 58 1\n-> sendCommand 14 41 1\n-> sendUseItem 847\n", out);
    }

    @Test
    void autoBuyFillsEachEmptySlotPastItsLevel() throws Exception {
        String out = play(PLAYER + " level=75 gender=0", "item def.id=614", "item def.id=586", "run 11");
        assertEquals("> run 11\n-> sendUseItem 614\n-> sendCall pet\n-> sendUseItem 586\n-> sendCall ntgt5\n", out);
    }

    @Test
    void guideShowsTheHelpText() throws Exception {
        assertTrue(play("run 12").startsWith("> run 12\n[Hướng dẫn] Hướng dẫn auto\n"));
    }

    @Test
    void effectAsksForTemplateThenImageAndDrawsItsParts() throws Exception {
        String out = play("effect 7 120 100 -1 0 1", "frames 10 " + tmp("e.png"));
        assertTrue(out.contains("-> requestEffect 1 7\n-> requestEffect 0 7\n"), out);
        assertTrue(standin.Records.load("effauto 7") != null);
        assertTrue(lit(100, 70, 160, 110));
    }

    @Test
    void trailDrawsAJitteredLineInItsTwoColours() throws Exception {
        play("trail 0xff0000 100,200 160,180 40,190", "frames 1 " + tmp("t.png"));
        BufferedImage s = standin.Canvas.screen;
        boolean white = false;
        boolean red = false;
        for (int x = 0; x < s.getWidth(); x++) {
            for (int y = 150; y < s.getHeight(); y++) {
                white |= (s.getRGB(x, y) & 0xffffff) == 16579837;
                red |= (s.getRGB(x, y) & 0xffffff) == 0xff0000;
            }
        }
        assertTrue(white && red);
    }

    static String tmp(String name) {
        return System.getProperty("java.io.tmpdir") + "/app.game-" + name;
    }

    /** Whether any pixel in the box is lit. */
    static boolean lit(int x0, int y0, int x1, int y1) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if ((standin.Canvas.screen.getRGB(x, y) & 0xffffff) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
