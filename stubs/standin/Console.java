/*
 * The start's reading loop, shared by the six packages' AutoMenu classes. Each line of
 * standard input is a command (menu, run, effect, trail, frames) or a world line
 * "<kind> <field>=<value> ...", which fills what the package's place(kind) hands back.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public abstract class Console {
    /** The object or class that a world line of this kind fills, already put into the world. */
    protected abstract Object place(String kind) throws Exception;

    /** The menu's entries: the tasks themselves, then the helpers' labels. */
    protected abstract Object[] menu();

    /** Starts entry n (from 1) for at most ticks ticks, with the rest of the line as args. */
    protected abstract void run(int n, int ticks, String[] args) throws Exception;

    protected abstract void effect(String[] args) throws Exception;

    protected abstract void trail(String[] args) throws Exception;

    /** One frame of the client's draw loop: update, then draw every effect. */
    protected abstract void frame();

    public void start() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            command(line.trim());
        }
    }

    public void command(String line) {
        if (line.length() == 0 || line.startsWith("#")) {
            return;
        }
        String[] w = line.split("\\s+");
        try {
            if (w[0].equals("menu")) {
                Object[] entries = menu();
                for (int i = 0; i < entries.length; i++) {
                    System.out.println((i + 1) + ". " + entries[i]);
                }
            } else if (w[0].equals("run")) {
                System.out.println("> " + line);
                int at = 2;
                int ticks = 20;
                if (w.length > 2 && w[2].matches("\\d+")) {
                    ticks = Integer.parseInt(w[2]);
                    at = 3;
                }
                run(Integer.parseInt(w[1]), ticks, rest(w, at));
            } else if (w[0].equals("effect")) {
                System.out.println("> " + line);
                effect(rest(w, 1));
            } else if (w[0].equals("trail")) {
                System.out.println("> " + line);
                trail(rest(w, 1));
            } else if (w[0].equals("frames")) {
                System.out.println("> " + line);
                int n = Integer.parseInt(w[1]);
                for (int i = 0; i < n; i++) {
                    Canvas.clear();
                    frame();
                    Thread.sleep(40L);
                }
                Canvas.writePng(w[2]);
            } else {
                Object target = w[0].equals("server") ? Server.class
                        : w[0].equals("records") ? Records.class : place(w[0]);
                if (target == null) {
                    System.out.println("unknown kind: " + w[0]);
                } else {
                    World.set(target, w, 1);
                }
            }
        } catch (Exception e) {
            System.out.println("error in \"" + line + "\": " + e);
        }
    }

    public static String[] rest(String[] w, int from) {
        String[] r = new String[Math.max(0, w.length - from)];
        System.arraycopy(w, from, r, 0, r.length);
        return r;
    }
}
