package app.core;

/**
 * A view told that the insets may have changed; true when it handled that itself, so
 * WindowInsetsHandler does not walk into it.
 */
public interface InsetAwareView {
    boolean notifyInsetMaybeChanged();
}
