/*
 * A Container of Object that declares no members of its own.
 */
package app.core;

public final class AnyContainerSlot implements Container<Object> {
}
