package app.core;

import java.util.List;

/**
 * Empty final implementation of Converter over List of Object that declares no members.
 */
public final class EmptyListResult implements Converter<List<Object>> {
}
