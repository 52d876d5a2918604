/*
 * An Observer of Object that declares no members of its own.
 */
package app.core;

public final class NoOpCollector implements Observer<Object> {

}
