/*
 * Declares a paired start and stop action for implementers.
 */
package app.core;

public interface Startable {
    void start();
    void stop();
}
