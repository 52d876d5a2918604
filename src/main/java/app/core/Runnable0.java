/*
 * Declares a single action with no arguments and no result, as its own type apart from Runnable.
 */
package app.core;

public interface Runnable0 {
    void run();
}
