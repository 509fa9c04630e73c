/*
 * Callback receiving an int type code and an untyped result object.
 */
package app.automation;

public interface ResultCallback {
	void onResult(int type, Object object);
}
