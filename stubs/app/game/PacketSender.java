/*
 * Stand-in for the client's packet sender: the connection under another name.
 */
package app.game;

public class PacketSender extends Network {
}
