/*
 * A final Converter over Object that declares no members of its own.
 */
package app.core;

public final class EmptyRequest implements Converter<Object> {
}
