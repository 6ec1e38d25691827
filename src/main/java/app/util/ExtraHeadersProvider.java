/*
 * Supplies maps of extra headers; NONE always returns an empty map, while DEFAULT comes from a
 * HeadersBuilder built with no settings.
 */
package app.util;

import java.util.Collections;
import java.util.Map;

public interface ExtraHeadersProvider {

    @Deprecated
    ExtraHeadersProvider NONE = new ExtraHeadersProvider() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };
    
    ExtraHeadersProvider DEFAULT = new HeadersBuilder.Builder().build();

    Map<String, String> getHeaders();
}
