/*
 * Binds Converter to a list of Comparable values; declares no members.
 */
package app.core;

import java.util.List;

public final class ComparableListHolder implements Converter<List<Comparable<Object>>> {
}
