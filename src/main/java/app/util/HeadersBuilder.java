package app.util;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Fixed request headers; the Builder's default set carries the system's User-Agent. */
public final class HeadersBuilder implements ExtraHeadersProvider {
    private final Map<String, String> headers;

    HeadersBuilder(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Builder {
        public HeadersBuilder build() {
            Map<String, String> headers = new HashMap<>();
            String agent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(agent)) {
                headers.put("User-Agent", agent);
            }
            return new HeadersBuilder(headers);
        }
    }
}
