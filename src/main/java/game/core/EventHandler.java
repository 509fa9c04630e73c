package game.core;

/**
 * Receives an opcode with an untyped payload that implementers must cast themselves.
 */
public interface EventHandler {
    void handle(int opcode, Object data);
}
