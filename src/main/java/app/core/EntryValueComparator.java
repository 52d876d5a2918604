/*
 * Sorts Map.Entry objects by Integer value, largest first. Other types throw ClassCastException.
 */
package app.core;

import java.util.Comparator;

public final class EntryValueComparator implements Comparator {

    // Orders entries by descending Integer value
    public int compare(Object obj, Object obj2) {
        return ((Integer) ((java.util.Map.Entry) obj2).getValue()).compareTo((Integer) ((java.util.Map.Entry) obj).getValue());
    }
}
