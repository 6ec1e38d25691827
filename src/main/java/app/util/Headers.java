package app.util;

import java.util.Collections;
import java.util.Map;

/** The request headers sent with a {@link HeaderUrl}. */
public interface Headers {
    /** No extra headers. */
    Headers DEFAULT = new Headers() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    Map<String, String> getHeaders();
}
