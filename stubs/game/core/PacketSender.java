/*
 * Stand-in for the client's connection under its other names: the same sender as NetSender.
 */
package game.core;

import java.util.Vector;

public class PacketSender extends NetSender {
    public static PacketSender instance() {
        return (PacketSender) NetSender.instance();
    }

    public void sendCommand(short command, String text) {
        send(command, text);
    }

    public void sendStop() {
        sendCancelSkill();
    }

    public void sendAttack(Vector monsters, Vector players, int kind) {
        send(monsters, players, kind);
    }
}
