/*
 * Callback that receives a result object paired with an int depth.
 */
package game;

public interface ResultListener {
	void onResult(int depth, Object result);
}
