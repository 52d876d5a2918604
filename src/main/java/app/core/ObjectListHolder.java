/*
 * A Converter for lists of Object; it declares no members of its own beyond the interface.
 */
package app.core;

import java.util.List;

public final class ObjectListHolder implements Converter<List<Object>> {
}
