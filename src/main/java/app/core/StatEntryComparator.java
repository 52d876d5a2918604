/*
 * Orders objects of the cast type ascending by their integer field a; values of any other type
 * throw ClassCastException.
 */
package app.core;

import java.util.Comparator;

public final class StatEntryComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        com.baidu.mobstat.a0 first = (com.baidu.mobstat.a0) lhs;
        com.baidu.mobstat.a0 second = (com.baidu.mobstat.a0) rhs;
        return first.a - second.a;
    }
}
