/*
 * Adds no members of its own to the Converter contract over object collections.
 */
package app.core;

import java.util.Collection;

public final class CollectionKeyManager implements Converter<Collection<Object>> {}
