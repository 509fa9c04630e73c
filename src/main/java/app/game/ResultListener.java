/*
 * Single-method callback that receives a numeric code together with an untyped result object.
 */
package app.game;

public interface ResultListener {
    public void onResult(int code, Object result);
}
