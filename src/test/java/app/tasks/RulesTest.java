package app.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: travel, targeting, the gates, the effects and the trail. */
class RulesTest extends WorldTest {
    private static long since(long start) {
        return System.currentTimeMillis() - start;
    }

    private static Thread later(Runnable r) {
        return standin.Server.answer(r, 200L);
    }

    // Travel

    @Test
    void travelWaitsOnTheMapLoadGateUntilTheChangeArrives() throws Exception {
        AutoAttackTask t = new AutoAttackTask();
        long start = System.currentTimeMillis();
        t.goTo(8, 3, 50, 60);
        assertTrue(since(start) < 1000L);
        assertEquals(8, GameState.mapId);
        assertEquals(8, GameState.current);
        assertEquals(3, GameState.currentMap);
        assertFalse(t.isBlocked());
        assertEquals("-> changeMap 8 3\n-> move 50 60\n", lines());
    }

    @Test
    void travelGivesUpWhenTheGateTimesOutAndHoldDropsTheRoute() throws Exception {
        standin.Server.delay = 2300L;
        AutoAttackTask t = new AutoAttackTask();
        long start = System.currentTimeMillis();
        t.goTo(8, 3, -1, -1);
        assertTrue(since(start) >= 2000L);
        assertEquals(0, GameState.mapId);
        assertEquals("-> changeMap 8 3\n", lines());
        assertTrue(t.isBlocked());
        BaseTask.hold();
        assertFalse(t.isBlocked());
        Thread.sleep(400L);
    }

    @Test
    void autoAttackTravelsBackToWhereItStarted() throws Exception {
        lines("map mapId=5 zoneId=2", "player x=100 y=100 autoReturn=true");
        AutoAttackTask t = new AutoAttackTask();
        t.start();
        GameState.enter(9, 0);
        Player.instance().at(300, 300);
        assertEquals("-> changeMap 5 2\n-> move 100 100\n", run(t, 1));
    }

    // Targeting

    @Test
    void selectMobTakesTheNearestLiveMobOfTheLevelInRangeUnlessThePriorityOneQualifies() throws Exception {
        lines("player x=100 y=100", "mob x=300 y=100 hp=5 level=1", "mob x=120 y=100 hp=0 level=2",
                "mob x=150 y=100 hp=5 level=2", "mob x=130 y=100 hp=5 level=1");
        assertEquals(3, BaseTask.selectMob(-1, 0, -1));
        assertEquals(2, BaseTask.selectMob(2, 0, -1));
        assertEquals(3, BaseTask.selectMob(1, 100, -1));
        assertEquals(0, BaseTask.selectMob(1, 0, 0));
        assertEquals(-1, BaseTask.selectMob(1, 20, 0));
        assertEquals(-1, BaseTask.selectMob(3, 0, -1));
    }

    @Test
    void theBaseAttacksOnlyTheChosenMobButTheAutoAttackOverrideTakesTheNearest() throws Exception {
        lines("player x=100 y=100", "mob x=300 y=100 hp=5", "mob x=130 y=100 hp=5");
        AutoAttackTask t = new AutoAttackTask();
        t.start();
        t.attackAt(-1, -1);
        assertEquals("", lines());
        lines("skill skill.id=4", "battle usePriority=true priorityTargets=0");
        new AttackTask().attackMob(4, -1);
        assertEquals("", lines());
        new AttackTask().attackMob(4, 0);
        assertEquals("-> useSkill 4\n-> sendMultiTarget [mob@300,100] [] 1\n", lines());
        t.setTarget(0);
        t.attackAt(-1, -1);
        assertEquals("-> useSkill 4\n-> sendMultiTarget [mob@130,100] [] 1\n", lines());
    }

    // The wait gates

    @Test
    void aWaitEndsOnItsNotifyElseAtItsTimeoutAndAnEarlyNotifyIsNotKept() throws Exception {
        later(new Runnable() {
            public void run() {
                SignalGate.notifyBrief();
            }
        });
        long start = System.currentTimeMillis();
        assertTrue(SignalGate.waitBrief());
        assertTrue(since(start) < 500L);
        SignalGate.notifyBrief();
        start = System.currentTimeMillis();
        assertFalse(SignalGate.waitBrief());
        assertTrue(since(start) >= 500L);
        Thread.currentThread().interrupt();
        assertFalse(SignalGate.waitBrief());
        assertTrue(Thread.interrupted());
    }

    @Test
    void waitSkillChangeAnswersFromTheSkillCountNotFromTheNotify() throws Exception {
        Runnable notify = new Runnable() {
            public void run() {
                SignalGate.notifySkillChange();
            }
        };
        Thread notifier = later(notify);
        assertTrue(SignalGate.waitSkillChange());
        notifier.join();
        lines("skill count=3");
        notifier = later(notify);
        assertFalse(SignalGate.waitSkillChange());
        notifier.join();
        later(new Runnable() {
            public void run() {
                BaseTask.skill1.count = 4;
                SignalGate.notifySkillChange();
            }
        });
        assertTrue(SignalGate.waitSkillChange());
    }

    @Test
    void aCancelledDialogWaitAnswersFalseOnce() throws Exception {
        Thread notifier = later(new Runnable() {
            public void run() {
                DialogState.cancelled = true;
                SignalGate.notifyDialog();
            }
        });
        assertFalse(SignalGate.waitDialog());
        notifier.join();
        assertFalse(DialogState.cancelled);
        later(new Runnable() {
            public void run() {
                SignalGate.notifyDialog();
            }
        });
        assertTrue(SignalGate.waitDialog());
    }

    @Test
    void theTargetChecksAnswerFromTheNpcsAndTheSettingsNames() throws Exception {
        assertTrue(SignalGate.allTargetsInRange());
        lines("player x=100 y=100", "battle targetNames=A,B", "npc name=A pos.x=150 pos.y=100", "npc name=B");
        assertTrue(SignalGate.allTargetsPresent());
        assertFalse(SignalGate.allTargetsInRange());
        lines("npc name=B pos.x=120 pos.y=100");
        assertFalse(SignalGate.allTargetsInRange());
        GameManager.npcs.removeElementAt(1);
        assertTrue(SignalGate.allTargetsInRange());
        lines("battle targetNames=A,C");
        assertFalse(SignalGate.allTargetsPresent());
    }

    // The effect

    private static EffectDef parse(byte[] data) throws Exception {
        Method m = AutoEffect.class.getDeclaredMethod("parseDef", new Class[] {byte[].class});
        m.setAccessible(true);
        return (EffectDef) m.invoke(null, new Object[] {data});
    }

    @Test
    void theTemplateParsesIntoFramesPartsAndSequenceAndABrokenOneIntoNothing() throws Exception {
        byte[] data = data("7.tpl");
        EffectDef def = parse(data);
        assertEquals(4, def.frames.length);
        assertEquals(16, def.frames[1].srcX);
        assertEquals(16, def.frames[1].width);
        assertEquals(4, def.parts.length);
        assertEquals(6, def.sequence.length);
        assertNull(parse(java.util.Arrays.copyOf(data, data.length - 2)));
        data[0] = -1;
        assertNull(parse(data));
    }

    // Loads effect 7 at once; the server, given no data, sends no answer
    private static void load() throws Exception {
        standin.Server.data = standin.Records.folder;
        AutoEffect.loadDef((short) 7, data("7.tpl"));
        AutoEffect.loadImage((byte) 7, data("7.png"));
    }

    private static byte[] data(String name) throws Exception {
        return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data", name));
    }

    // Updates until no effect is live, at most max times; gives the count
    private static int updates(int max) {
        int n = 0;
        while (Effect.active.size() > 0 && n < max) {
            Effect.updateAll();
            ++n;
        }
        return n;
    }

    @Test
    void anEffectAsksForItsTemplateThenItsImageOnceStoredThenPlaysItsRepeats() throws Exception {
        lines("effect 7 100 100 2 0 1");
        Effect.updateAll();
        Thread.sleep(250L);
        Effect.updateAll();
        Thread.sleep(250L);
        assertEquals("-> requestEffect 1 7\n-> requestEffect 0 7\n", lines());
        assertEquals(12, updates(20));
        AutoEffect.cinitclone();
        lines("effect 7 100 100 0 0 1");
        Effect.updateAll();
        Thread.sleep(250L);
        assertEquals(6, updates(20));
        assertEquals("-> requestEffect 1 7\n", lines());
    }

    @Test
    void anExpiringEffectRestartsUntilItsExpiryAndALoopingOneStays() throws Exception {
        lines("effect 7 100 100 -1 1 1", "effect 7 100 100 -1 0 1");
        standin.Server.data = standin.Records.folder;
        Effect.updateAll();
        load();
        assertEquals(30, updates(30));
        assertEquals(2, Effect.active.size());
        Thread.sleep(1000L);
        updates(6);
        assertEquals(1, Effect.active.size());
    }

    @Test
    void theFrameLoopPurgesOnlyEntriesUnusedPastTheirAges() throws Exception {
        lines("effect 7 100 100 -1 0 1", "effect 3 100 100 -1 0 1");
        standin.Server.data = standin.Records.folder;
        Effect.updateAll();
        load();
        Effect.updateAll();
        AutoEffect.loadImage((byte) 3, data("7.png"));
        assertEquals("-> requestEffect 1 7\n-> requestEffect 1 3\n", lines());
        Cache images = (Cache) get(AutoEffect.class, "imageCache");
        ((EffectImage) images.get("3")).lastUsed -= 60001L;
        ((EffectDef) ((Cache) get(AutoEffect.class, "defCache")).get("3")).lastAccess -= 600001L;
        lines("frames 1 /dev/null");
        assertEquals("[7]", images.keySet().toString());
        Effect.updateAll();
        assertEquals("-> requestEffect 1 3\n", lines());
    }

    // The trail

    @Test
    void aTrailDropsEveryFarPointAndWithNoneLeftIsRemoved() throws Exception {
        ObjectList points = new ObjectList();
        points.addElement(new TrailPoint(300, 10, -1));
        points.addElement(new TrailPoint(310, 230, -1));
        points.addElement(new TrailPoint(90, 170, -1));
        TrailEffect.spawnTrail(points, new TrailPoint(40, 200, -1), 0xFF0000);
        assertEquals(1, points.size());
        assertEquals(90, ((TrailPoint) points.elementAt(0)).x);
        points.removeAllElements();
        points.addElement(new TrailPoint(300, 10, -1));
        TrailEffect.spawnTrail(points, new TrailPoint(40, 200, -1), 0xFF0000);
        assertEquals(2, Effect.active.size());
        menu.command("frames 1 " + standin.Records.folder + "/f.png");
        assertEquals(1, Effect.active.size());
    }

    @Test
    void aTrailIsRebuiltEveryOtherFrameAndRemovedAfterItsRebuilds() throws Exception {
        lines("trail 0xFF0000 40,200 90,170 130,190");
        int frames = 0;
        while (Effect.active.size() > 0 && frames < 20) {
            menu.command("frames 1 " + standin.Records.folder + "/f.png");
            ++frames;
        }
        assertTrue(frames >= 9 && frames <= 10);
    }

    @Test
    void dataForAnEffectWithNoEntryIsKeptAndDataThatDoesNotParseIsDropped() throws Exception {
        AutoEffect.loadDef((short) 99, data("7.tpl"));
        AutoEffect.loadDef((short) 98, new byte[] {1});
        java.util.Map cache = (java.util.Map) get(AutoEffect.class, "defCache");
        assertEquals(6, ((EffectDef) cache.get("99")).sequence.length);
        assertFalse(cache.containsKey("98"));
    }
}
