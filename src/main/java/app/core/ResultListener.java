/*
 * Listener with a single callback that receives a CancellableTask.
 */
package app.core;

public interface ResultListener extends BaseListener {
    void onResult(CancellableTask message);
}
