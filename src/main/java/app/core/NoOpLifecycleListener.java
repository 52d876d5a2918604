/*
 * ParamSource whose start, stop and destroy callbacks all do nothing.
 */
package app.core;

public final class NoOpLifecycleListener implements ParamSource {
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
