/*
 * A final Container over Object that declares no members of its own.
 */
package app.core;

public final class EmptyResult implements Container<Object> {
}
