/*
 * A Converter for plain objects, declaring no members of its own.
 */
package app.core;

public final class ObjectTypeAdapter implements Converter<Object> {
}
