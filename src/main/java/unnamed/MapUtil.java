/*
 * Helpers for building and reading maps. mapCapacity sizes a hash map so the expected entries fit
 * under the 0.75 load factor. mapOf and mapOfList use it to preallocate a LinkedHashMap that keeps
 * input order. Both return the shared MapConstants.EMPTY for no input, and mapOfList returns an
 * immutable singleton map for exactly one pair. So callers get a mutable map only when there are
 * two or more pairs (or one pair through mapOf). getRequired looks up a key and separates a key
 * mapped to null from a missing key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapUtil extends StringUtils {

    /**
     * Initial capacity for a hash map that holds the expected number of entries.
     */
    public static int mapCapacity(int expectedSize) {
        // A negative size is returned unchanged. Sizes 0 to 2 get one extra slot. Size 10 gives 10
        // / 0.75 + 1 = 14.33, truncated to 14. From 2^30 on the result is Integer.MAX_VALUE so it
        // cannot overflow.
        if (expectedSize < 0) return expectedSize;
        else
        if (expectedSize < 3) return expectedSize + 1;
        else
        if (expectedSize < 1073741824) return (int) ((float) expectedSize / 0.75f + 1.0f);
        else
        return Integer.MAX_VALUE;
    }

    public static Map mapOf(KeyValue... pairs) {
        if (pairs.length > 0) {
            Map<Object, Object> map = new LinkedHashMap<>(MapUtil.mapCapacity(pairs.length));
            for (KeyValue pair : pairs) {
                // A repeated key keeps its first position in the order but takes the last value
                // given.
                map.put(pair.first, pair.second);
            }
            return map;
        }
        return MapConstants.EMPTY;
    }

    public static Map mapOfList(ArrayList<KeyValue> keyValues) {
        if (keyValues.size() != 0) {
            int i = 0;
            if (keyValues.size() != 1) {
                LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<>(
                        MapUtil.mapCapacity(keyValues.size()));
                int count = keyValues.size();
                while (i < count) {
                    KeyValue entry = (KeyValue) keyValues.get(i);
                    i++;
                    linkedHashMap.put(entry.first, entry.second);
                }
                return linkedHashMap;
            }
            KeyValue keyValue = (KeyValue) keyValues.get(0);
            // Fails with NullPointerException if the single element is null.
            keyValue.getClass();
            Map<Object, Object> singleton = Collections.singletonMap(keyValue.first, keyValue.second);
            singleton.getClass();
            return singleton;
        }
        return MapConstants.EMPTY;
    }

    public static Object getRequired(String key, Map map) {
        // A null map fails here with NullPointerException before any lookup.
        map.getClass();
        Object value = map.get(key);
        // A null value is returned only when the key is present. An absent key gets the exception
        // below, whose message includes the key.
        if (value != null || map.containsKey(key))
            return value;
        throw new NoSuchElementException("Key " + key + " is missing in the map.");
    }

}
