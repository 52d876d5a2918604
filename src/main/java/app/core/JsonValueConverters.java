/*
 * Turns loosely typed values, as read from fastjson, into typed collections. toIntArray accepts a
 * JSONArray or an existing int[] and falls back to an empty array. toSourceMap checks every entry
 * before it returns the map itself under a generic type.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;

import java.util.Iterator;
import java.util.Map;

import xin.mycomic.common.model.Source;

public final class JsonValueConverters {
    /**
     * Converts objects to int[]
     */
    public static int[] toIntArray(Object value) {
        if (value instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) value;
            int size = jsonArray.size();
            int[] intArray = new int[size];
            for (int i = 0; i < size; i++) {
                // Each element is unboxed from Integer, so a null element or one of another
                // numeric type throws here.
                intArray[i] = (Integer) jsonArray.get(i);
            }
            return intArray;
        } else if (value instanceof int[]) {
            // The same array is returned, not a copy.
            return (int[]) value;
        } else {
            // Null and any other type give an empty array, never null.
            return new int[0];
        }
    }

    /**
     * Converts objects to Map<Integer, Source>
     */
    @SuppressWarnings("unchecked")
    public static Map<Integer, Source> toSourceMap(Object value) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            Iterator<? extends Map.Entry<?, ?>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<?, ?> entry = iterator.next();
                // A null key or value fails isInstance, so a map holding nulls is rejected as
                // well.
                if (!(Integer.class.isInstance(entry.getKey()) && Source.class.isInstance(entry.getValue()))) {
                    throw new ClassCastException();
                }
            }
            // After every entry has passed the check, the original map is returned unchanged.
            return (Map<Integer, Source>) map;
        } else {
            // Null and non-map values throw, unlike toIntArray, which returns an empty result.
            throw new IllegalArgumentException();
        }
    }
}
