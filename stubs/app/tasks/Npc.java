/*
 * Stand-in for the client's NPC: its place as pos and as posX, posY.
 */
package app.tasks;

public final class Npc {
    public String name = "";
    public Point pos;
    public int posX;
    public int posY;
}
