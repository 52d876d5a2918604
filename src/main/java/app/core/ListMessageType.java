/*
 * A Converter for List<Object> with no members of its own.
 */
package app.core;

import java.util.List;

public final class ListMessageType implements Converter<List<Object>> {
}
