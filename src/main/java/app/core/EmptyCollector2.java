/*
 * Empty final implementation of Flow over Object that declares no members.
 */
package app.core;

public final class EmptyCollector2 implements Flow<Object> {
}
