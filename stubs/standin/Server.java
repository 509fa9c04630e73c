/*
 * Stand-in for the game server. Every request the client sends is printed as one line,
 * "-> name arguments"; an answer arrives a moment later on a thread of its own, as a real
 * server's answer does, so that a wait begun after sending sees it. Effect data is read from
 * files in the folder that the world names.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.file.Files;

public class Server {
    public static String data = "stubs/data";
    public static long delay = 50L;

    public static void request(String name, Object[] args) {
        StringBuffer sb = new StringBuffer("-> ").append(name);
        for (int i = 0; i < args.length; i++) {
            sb.append(' ').append(describe(args[i]));
        }
        System.out.println(sb.toString());
    }

    public static String describe(Object o) {
        if (o == null || !o.getClass().isArray()) {
            return String.valueOf(o);
        }
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < Array.getLength(o); i++) {
            sb.append(i == 0 ? "" : ",").append(describe(Array.get(o, i)));
        }
        return sb.append(']').toString();
    }

    public static void answer(Runnable r) {
        answer(r, delay);
    }

    public static Thread answer(final Runnable r, final long after) {
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(after);
                } catch (InterruptedException e) {
                }
                r.run();
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The bytes of the named file in the data folder, or null when there is none. */
    public static byte[] read(String name) {
        try {
            return Files.readAllBytes(new File(data, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
