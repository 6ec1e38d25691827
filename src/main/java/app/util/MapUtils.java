/*
 * Null-tolerant emptiness checks for maps: a null map counts as empty.
 */
package app.util;

import java.util.Map;

public class MapUtils {

    public static boolean isNotEmpty(Map<?, ?> map){
        return !isEmpty(map);
    }

    public static boolean isEmpty(Map<?, ?> map){
        return map == null || map.isEmpty();
    }
}
