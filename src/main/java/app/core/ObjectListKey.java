/*
 * Converter type for lists of objects, adding no members of its own.
 */
package app.core;

import java.util.List;

public final class ObjectListKey implements Converter<List<Object>> {

}
