/*
 * A Flow of Object that declares no members of its own.
 */
package app.core;

public final class AnyCollectorSlot implements Flow<Object> {
}
