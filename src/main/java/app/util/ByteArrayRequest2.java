/*
 * Wraps a network request whose body arrives as raw bytes. parseNetworkResponse builds cache
 * metadata from the response headers, optionally moves its times later, and returns the body.
 * deliverResponse then passes those bytes to the listener, if one was given.
 */
package app.util;

public class ByteArrayRequest2 extends NetworkRequest2<byte[]> {
    private final Callbacks2.ResponseListener<byte[]> listener;
    private final long cacheTtl;

    public ByteArrayRequest2(int method, String url, long cacheTtl, Callbacks2.ResponseListener<byte[]> listener, Callbacks2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.cacheTtl = cacheTtl;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(byte[] tag) {
        deliverBytes(tag);
    }

    protected void deliverBytes(byte[] response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Callbacks2<byte[]> parseNetworkResponse(NetworkResponse response) {
        CacheStore5.Entry2 entry2 = RequestDecoder.parseCacheHeaders(response);
        // A cacheTtl of zero or less keeps the header times; staleAt 1000 with cacheTtl 500
        // becomes 1500, and expiresAt shifts by the same amount.
        if (entry2 != null && cacheTtl > 0) {
            entry2.staleAt = entry2.staleAt + cacheTtl;
            entry2.expiresAt = entry2.expiresAt + cacheTtl;
        }
        return Callbacks2.success(response.data, entry2);
    }
}
