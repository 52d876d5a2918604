package app.core;

/** Base of the task listeners; ResultListener adds onResult. */
public interface BaseListener {
}
