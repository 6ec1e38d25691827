/*
 * Base for an HTTP request that carries method, URL, retry policy, cache entry, tag, and cancel
 * and deliver flags; subclasses supply parseNetworkResponse and deliverResponse. The body is
 * URL-encoded form data built from getParams, and headers add gzip acceptance when acceptGzip is
 * set. Requests sort by priority, then by the number given to setSequence, so setSequence must be
 * called before any comparison. finish notifies the RequestQueue listener and, when tracing is on,
 * logs to the main thread.
 */
package app.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class NetworkRequest2<T> implements Comparable {
    public boolean retryable = true;
    public boolean shouldCache;
    public boolean acceptGzip;
    private String customTitle;
    private final Callbacks2.ErrorListener errorHandler;
    /**
     * The Tracer exists only when tracing is enabled; addMarker and finish check the same flag
     * before using it.
     */
    private final DebugFlags.Tracer eventLog = DebugFlags.Tracer.enabled ? new DebugFlags.Tracer() : null;
    private final int method;
    private final String url;
    /**
     * Computed once in the constructor; 0 when the URL is empty or has no host.
     */
    private final int hostHash;
    private RetryPolicy retryPolicy;
    private boolean deliverable = true;
    private boolean canceled = false;
    private boolean delivered = false;
    private boolean hardRefresh = false;
    private CacheStore5.Entry2 cacheEntry = null;
    private Object tag;
    private RequestQueue finishListener;
    /**
     * Null until setSequence is called; compareWithPriority unboxes it and then throws
     * NullPointerException, while toString prints "null".
     */
    private Integer sequence;

    public NetworkRequest2(int type, String url, Callbacks2.ErrorListener aErrorHandler) {
        this.method = type;
        this.url = url;
        this.errorHandler = aErrorHandler;
        // Each request starts with its own BackoffRetryPolicy, which setRetryPolicy can replace.
        setRetryPolicy(new BackoffRetryPolicy());
        this.hostHash = parseHostHash(url);
    }

    public int getMethod() {
        return this.method;
    }

    public NetworkRequest2<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public NetworkRequest2<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return this.tag;
    }

    public int getHostHash() {
        return this.hostHash;
    }

    private static int parseHostHash(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    return host.hashCode();
                }
            }
        }
        return 0;
    }

    public NetworkRequest2<?> setRetryPolicy(RetryPolicy aRetryPolicy) {
        this.retryPolicy = aRetryPolicy;
        return this;
    }

    public void addMarker(String tag) {
        if (DebugFlags.Tracer.enabled) {
            this.eventLog.record(tag, Thread.currentThread().getId());
        }
    }

    /**
     * The listener is told first; trace records are posted to the main looper from other threads,
     * so this method's records are always written on the main thread.
     */
    void finish(final String tag) {
        if (this.finishListener != null) {
            this.finishListener.onRequestFinished(this);
        }
        if (DebugFlags.Tracer.enabled) {
            // Captured before posting so the log names the calling thread rather than the main
            // thread.
            final long threadId = Thread.currentThread().getId();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        NetworkRequest2.this.eventLog.record(tag, threadId);
                        NetworkRequest2.this.eventLog.record(NetworkRequest2.this.toString());
                    }
                });
            } else {
                this.eventLog.record(tag, threadId);
                this.eventLog.record(this.toString());
            }
        }
    }

    public NetworkRequest2<?> setFinishListener(RequestQueue aFinishListener) {
        this.finishListener = aFinishListener;
        return this;
    }

    public final NetworkRequest2<?> setSequence(int aSequence) {
        this.sequence = aSequence;
        return this;
    }

    public String getTitle() {
        return this.customTitle == null ? this.url : this.customTitle;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTitle(String title) {
        this.customTitle = title;
    }

    public String getCacheKey() {
        return this.method + ":" + this.url;
    }

    public NetworkRequest2<?> setCacheEntry(CacheStore5.Entry2 aCacheEntry) {
        this.cacheEntry = aCacheEntry;
        return this;
    }

    public CacheStore5.Entry2 getCacheEntry() {
        return this.cacheEntry;
    }

    public void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public void markDelivered() {
        this.delivered = true;
    }

    public boolean isDelivered() {
        return this.delivered;
    }

    /**
     * Without acceptGzip this returns an immutable empty map, so a caller that adds headers must
     * copy it first.
     */
    public Map<String, String> getHeaders() throws RequestException {
        if (acceptGzip) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept-Encoding", "gzip, identity");
            return headers;
        }
        return Collections.emptyMap();
    }

    @Deprecated
    protected Map<String, String> getLegacyParams() throws RequestException {
        return getParams();
    }

    @Deprecated
    protected String getLegacyParamsEncoding() {
        return getParamsEncoding();
    }

    @Deprecated
    public String getLegacyBodyContentType() {
        return getBodyContentType();
    }

    @Deprecated
    public byte[] getLegacyBody() throws RequestException {
        Map<String, String> params = getLegacyParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getLegacyParamsEncoding());
        }
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * Returns null when getParams yields null or an empty map, so there is no body.
     */
    public byte[] getBody() throws RequestException {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    protected Map<String, String> getParams() throws RequestException {
        return null;
    }

    protected String getParamsEncoding() {
        return "UTF-8";
    }

    /**
     * Each pair is followed by '&', so {a=1, b=2} gives "a=1&b=2&" in the map's iteration order; a
     * null key or value makes URLEncoder throw.
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset name becomes an unchecked RuntimeException.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    protected abstract void deliverResponse(T response);

    protected abstract Callbacks2<T> parseNetworkResponse(NetworkResponse networkResponse);

    public final NetworkRequest2<?> setDeliverable(boolean aDeliverable) {
        this.deliverable = aDeliverable;
        return this;
    }

    public final boolean isDeliverable() {
        return this.deliverable;
    }

    public final boolean isHardRefreshFlag() {
        return this.hardRefresh;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public final int getTimeoutMs() {
        // Read from the policy on each call, so it follows whichever policy is currently set.
        return this.retryPolicy.getCurrentTimeout();
    }

    public RetryPolicy getRetryPolicy() {
        return this.retryPolicy;
    }

    protected ImageError parseNetworkError(ImageError volleyError) {
        return volleyError;
    }

    public void deliverError(ImageError error) {
        // With no handler the error is dropped.
        if (this.errorHandler != null) {
            this.errorHandler.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Object other) {
        // The raw cast throws ClassCastException if the argument is not a NetworkRequest2.
        return compareWithPriority((NetworkRequest2)other);
    }

    public int compareWithPriority(NetworkRequest2<T> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();
        // A higher ordinal sorts first: this HIGH (2) against NORMAL (1) gives 1 - 2 = -1. At
        // equal priority the lower sequence wins: 3 against 5 gives -2.
        return left == right ? this.sequence.intValue() - other.sequence.intValue() : right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        String str = "0x" + Integer.toHexString(getHostHash());
        // For example, "[X] title 0x1a2b HIGH 4" for a cancelled request.
        return (this.canceled ? "[X] " : "[ ] ") + getTitle() + " " + str + " " + getPriority() + " " + this.sequence;
    }

    /**
     * compareWithPriority uses ordinals, so declaration order sets rank from lowest to highest.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }
}
