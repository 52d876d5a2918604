/*
 * Declares one callback taking an integer state plus active and animate flags.
 */
package app.core;

public interface StateListener {
    void onStateChanged(int state, boolean active, boolean animate);
}
