package xin.mycomic.common.util;

import java.util.Map;
import java.util.Objects;

/**
 * Lookups in maps whose iteration order is the display order (such as LinkedHashMap item lists
 * of key to label).
 */
public class MapUtil {

    /**
     * The first key whose value equals value, or null.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        if (map == null) {
            return null;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (Objects.equals(entry.getValue(), value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The position of key in the map's iteration order, or -1 when absent.
     */
    public static <K> int indexOf(Map<K, ?> map, Object key) {
        if (map == null) {
            return -1;
        }
        int index = 0;
        for (K k : map.keySet()) {
            if (Objects.equals(k, key)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
