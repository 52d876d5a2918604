/*
 * A Converter for lists of objects, declaring no members of its own.
 */
package app.core;

import java.util.List;

public final class ObjectListTypeAdapter implements Converter<List<Object>> {
}
