/*
 * Builds insertion-ordered maps from KeyValuePair arrays, sized so the expected entries fit
 * without a resize.
 */
package collections;

import core.KeyValuePair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {
    /** Initial HashMap capacity that holds n entries without a resize. */
    public static int capacity(int expectedSize) {
        // Adds a third to cover the 0.75 load factor. For example, 6 entries give a capacity of 8,
        // since 8 × 0.75 = 6.
        return expectedSize < 3 ? expectedSize + 1 : expectedSize + expectedSize / 3;
    }

    public static void putAll(Map map, KeyValuePair[] pairs) {
        for (KeyValuePair pair : pairs) {
            // In a LinkedHashMap, a repeated key keeps its first position but takes the later
            // value.
            map.put(pair.key, pair.value);
        }
    }

    public static Map mapOf(KeyValuePair[] pairs) {
        Map map = new LinkedHashMap<>(capacity(pairs.length));
        putAll(map, pairs);
        return map;
    }
}
