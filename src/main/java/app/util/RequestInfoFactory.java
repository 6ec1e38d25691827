/*
 * Builds a RequestInfo from a key and an optional Bundle, copying the unique request key out of
 * the bundle when it is present.
 */
package app.util;

import android.os.Bundle;

public class RequestInfoFactory {

    public static RequestInfo create(String key, Bundle options) {

        String uniqueKey = null;
        // A null bundle, or one without this entry, leaves uniqueKey null.
        if (options != null && options.containsKey("uniqueVungleRequestKey")) {
            uniqueKey = options.getString("uniqueVungleRequestKey");
        }

        RequestInfo result = new RequestInfo();
        result.key = key;
        result.uniqueKey = uniqueKey;

        return result;
    }

    /**
     * Its fields have no setters; create assigns them directly, which a nested class allows.
     */
    public static class RequestInfo {

        private String key;
        private String uniqueKey;

        public String getKey() {
            return this.key;
        }

        public String getUniqueKey() {
            return this.uniqueKey;
        }
    }
}
