/*
 * Stand-in for the client's buff on the player.
 */
package app.tasks;

public final class Buff {
    public int duration;
    public int startSec;
    public Info effect = new Info();

    public static final class Info {
        public int groupId;
        public int kind;
    }
}
