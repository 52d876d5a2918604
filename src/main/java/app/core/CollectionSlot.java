/*
 * A Converter over a collection of objects that declares no members of its own.
 */
package app.core;

import java.util.Collection;

public final class CollectionSlot implements Converter<Collection<Object>> {
}
