package app.util;

public class ByteArrayRequest2 extends NetworkRequest2<byte[]> {
    private final ImageLoaders.ImageResponseListener<byte[]> listener;
    private final long cacheTtl;

    public ByteArrayRequest2(int method, String url, long cacheTtl, ImageLoaders.ImageResponseListener<byte[]> listener, ImageLoaders.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.cacheTtl = cacheTtl;
        this.listener = listener;
    }

    @Override
    protected void setTag(Object tag) {
        deliverBytes((byte[]) tag);
    }

    protected void deliverBytes(byte[] response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected ImageLoaders<byte[]> parseNetworkResponse(NetworkResponse response) {
        CacheStore5.Entry2 entry2 = HeaderParser.parseCacheHeaders(response);
        if (entry2 != null && cacheTtl > 0) {
            entry2.staleAt = entry2.staleAt + cacheTtl;
            entry2.expiresAt = entry2.expiresAt + cacheTtl;
        }
        return ImageLoaders.success(response.data, entry2);
    }
}
