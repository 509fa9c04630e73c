package app.game;

import app.game.angelchip.main.MainScreen;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** A fresh client, settings and captured output for each test, driven through the start. */
abstract class WorldSetup {
    static final AutoMenu menu = new AutoMenu();
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void fresh() throws Exception {
        Character self = Character.current();
        Player blank = new Player();
        for (Class c = Character.class; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                if (Modifier.isStatic(f.getModifiers())) {
                    if (!Modifier.isFinal(f.getModifiers())) {
                        f.set(null, f.getType() == boolean.class ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0));
                    }
                } else {
                    f.set(self, f.get(blank));
                }
            }
        }
        Scene.players.removeAllElements();
        Scene.infos.removeAllElements();
        Scene.mobs.removeAllElements();
        Scene.skills.removeAllElements();
        Scene.points.removeAllElements();
        for (int i = 0; i < SkillInfo.TABLE.length; i++) {
            SkillInfo.TABLE[i] = new SkillInfo();
        }
        KeyState.set(0, 0);
        KeyState.opened.removeAllElements();
        AutoAction.skill1 = null;
        AutoAction.skipAuto = false;
        AutoAction.paused = false;
        GameConfig.autoSkill = GameConfig.bangkill = false;
        GameConfig.leveoff = 999;
        GameConfig.targetName = "";
        GameConfig.teamLeader = null;
        GameConfig.skillList.removeAllElements();
        GameConfig.memberNames.removeAllElements();
        GameConfig.pickList.removeAllElements();
        SkillAttackAction.cinitclone();
        Network.checkin = false;
        EffectFrame.vbl = false;
        WaitFlag.cancelled = false;
        EffectList.active.removeAllElements();
        EffectList.pending.removeAllElements();
        EffectInstance.cinitclone();
        WaitGates.cinitclone();
        MainScreen.frameCount = 0;
        standin.Records.folder = Files.createTempDirectory("app.game").toString();
        // The server answers well within a tick, so that a tick sees the answer to the one before.
        standin.Server.delay = 20L;
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @AfterEach
    void restore() {
        standin.Server.delay = 50L;
        System.setOut(console);
    }

    /** Runs the lines through the start and returns what was printed since the last call. */
    String play(String... lines) throws Exception {
        for (int i = 0; i < lines.length; i++) {
            menu.command(lines[i]);
        }
        String printed = out.toString("UTF-8");
        out.reset();
        return printed;
    }
}
