/*
 * An Unbinder whose unbind does nothing. All callers share the single INSTANCE.
 */
package app.core;

import butterknife.Unbinder;

public final class NoOpUnbinder implements Unbinder {
    public static final NoOpUnbinder INSTANCE = new NoOpUnbinder();

    @Override
    public void unbind() {}
}
