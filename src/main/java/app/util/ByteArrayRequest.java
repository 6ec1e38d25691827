/*
 * Sends a caller-supplied byte array as the request body and returns the raw response bytes
 * without conversion. parseNetworkResponse pairs the response data with cache information parsed
 * from the response headers. deliverResponse then hands those bytes through notifyListener to the
 * listener given at construction. getHeaders builds a new map with three fixed entries on each
 * call.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public class ByteArrayRequest extends NetworkRequest2<byte[]> {
    private static final String bodyTag = StringDecoder.decode("");
    private static final String headerTag = StringDecoder.decode("");

    @Override
    protected void deliverResponse(byte[] tag) {
        notifyListener(tag);
    }

    private final Callbacks2.ResponseListener<byte[]> listener;
    private byte[] body;

    public ByteArrayRequest(int method, String url, byte[] body, Callbacks2.ResponseListener<byte[]> listener, Callbacks2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
    }

    public ByteArrayRequest(String url, byte[] body, Callbacks2.ResponseListener<byte[]> listener, Callbacks2.ErrorListener errorListener) {
        // Delegates to the full constructor with a fixed method code of 1.
        this(1, url, body, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws RequestException {
        // Returns the array stored at construction, not a copy, so changes the caller makes to it
        // later show up in the body.
        return this.body;
    }

    protected void notifyListener(byte[] byteArrayData) {
        listener.onResponse(byteArrayData);
    }

    @Override
    public Map<String, String> getHeaders() throws RequestException {
        // A new map is made on every call, so callers can change the result without affecting
        // later requests.
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return params;
    }

    @Override
    public Callbacks2<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The bytes pass through unchanged; only the cache entry is derived, from the response's
        // headers.
        return Callbacks2.success(response.data, RequestDecoder.parseCacheHeaders(response));
    }
}
