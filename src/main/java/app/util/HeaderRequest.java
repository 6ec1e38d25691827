/*
 * A StringRequest whose headers can come from the request URL.
 */
package app.util;

import java.util.Map;

public class HeaderRequest extends StringRequest {

    public HeaderRequest(int method, String url,
                         Callbacks2.ResponseListener<String> listener,
                         Callbacks2.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws RequestException {
        // HeaderMaps.parse on the URL decides the headers; only when it returns null do the parent
        // request's headers apply.
        Map<String, String> headers = HeaderMaps.parse(getUrl());
        if (headers != null) {
            return headers;
        }
        return super.getHeaders();
    }
}
