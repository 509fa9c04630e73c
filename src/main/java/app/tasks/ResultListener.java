package app.tasks;

/**
 * Callback that receives an integer code and an untyped payload.
 */
public interface ResultListener {
    void accept(int code, Object data);
}
