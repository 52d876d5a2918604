/*
 * Implements Flow over Object and declares no members of its own.
 */
package app.core;

public final class EmptyObjectSource implements Flow<Object> {
}
