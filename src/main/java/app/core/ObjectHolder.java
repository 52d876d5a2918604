/*
 * Binds Converter to plain Object; declares no members of its own.
 */
package app.core;

public final class ObjectHolder implements Converter<Object> {
}
