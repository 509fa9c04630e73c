/*
 * Stand-in for the client's player class: a character, the own player among them.
 */
package app.game;

public class Player extends Character {
    public static Player current() {
        return (Player) Character.current();
    }
}
