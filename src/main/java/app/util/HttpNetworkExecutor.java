/*
 * Runs one network request through an HttpStack, looping until it returns a response or throws.
 * Each pass adds validation headers from the request's cache entry, performs the call, and then
 * either returns cached data on a 304 or reads the body into a pooled buffer. While reading, it
 * reports cumulative byte counts to an optional ProgressListener. Timeouts and 401/403 answers go
 * to attemptDelivery, whose retry policy either throws to stop or returns so the loop sends the
 * request again; other failures become typed errors.
 */
package app.util;

import android.content.Context;
import android.os.SystemClock;

import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.cookie.DateUtils;

/**
 * Uses httpStack, byteArrayPool and debugLogging from BaseHttpExecutor; the only state it adds is
 * the listener field.
 */
public class HttpNetworkExecutor extends BaseHttpExecutor {
    /**
     * Static, so one threshold applies to every executor instance when logRequestTiming decides
     * whether to log.
     */
    private static int slowRequestThresholdMs = 3000;

    private ProgressListener progressListener;

    /**
     * Receives 0 when each attempt starts, then the running total of body bytes read so far, not
     * the size of each chunk.
     */
    public interface ProgressListener {
        void onProgress(ImageRequest request, long bytesRead);
    }

    public HttpNetworkExecutor(HttpStack queue) {
        super(queue);
    }

    public void setProgressListener(ProgressListener l) { this.progressListener = l; }

    @Override
    public NetworkResponse performRequest(NetworkRequest2<?> request) throws ImageError {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Taken once, before the loop, so a request that is retried is timed from its first
        // attempt, not from the latest one.
        long requestStartMs = SystemClock.elapsedRealtime();
        while (true) {
            // Reset on every pass; the IOException handler treats a null httpResponse as "no
            // response at all" and a null responseContents as "body never read".
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            Map<String, String> responseHeaders = Collections.emptyMap();
            try {
                // ====================================================================
                // PHASE 1: Execute HTTP request
                // ====================================================================
                if (progressListener != null && request instanceof ImageRequest) {
                    progressListener.onProgress((ImageRequest) request, 0);
                }

                Map<String, String> requestHeaders = new HashMap<String, String>();
                addCacheHeaders(requestHeaders, request.getCacheEntry());
                httpResponse = httpStack.performRequest(request, requestHeaders);
                // With no entity the length passed to the request is 0; HttpEntity reports a
                // negative length when it is unknown.
                long contentLen = httpResponse.getEntity() != null ? httpResponse.getEntity().getContentLength() : 0;
                if (request instanceof ImageRequest) {
                    ((ImageRequest) request).onProgress(contentLen);
                }
                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                responseHeaders = readResponseHeaders(httpResponse.getAllHeaders());
                // ====================================================================
                // PHASE 2: Read response body
                // ====================================================================
                NetworkResponse networkResponse;
                // A 304 is answered from the cache: with no entry the data is null, otherwise the
                // fresh headers are merged over the entry's headers and its stored bytes are
                // returned.
                if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                    CacheStore5.Entry2 entry = request.getCacheEntry();
                    if (entry == null) {
                        return new NetworkResponse(HttpStatus.SC_NOT_MODIFIED, null,
                                responseHeaders, true);
                    }
                    entry.headers.putAll(responseHeaders);
                    networkResponse = new NetworkResponse(HttpStatus.SC_NOT_MODIFIED, entry.data,
                            entry.headers, true);
                    return networkResponse;
                }

                if (httpResponse.getEntity() != null) {
                    responseContents = readResponseBytes(httpResponse.getEntity(), request);
                } else {
                    // Add 0 byte response as a way of honestly representing a
                    // no-content request.
                    responseContents = new byte[0];
                }
                // if the request is slow, log it.
                long requestDurationMs = SystemClock.elapsedRealtime() - requestStartMs;
                logRequestTiming(requestDurationMs, request, responseContents, statusLine);
                // Non-2xx codes are raised only after the body has been read and the timing
                // logged, so the handler below still has the error body and headers.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException();
                }
                networkResponse = new NetworkResponse(statusCode, responseContents, responseHeaders, false);
                HashSet<String> exceptionMessages = new HashSet<>();
                exceptionMessages.add(StringLookup.decode(""));
                exceptionMessages.add(StringLookup.decode(""));
                exceptionMessages.add(StringLookup.decode(""));

                if (exceptionMessages.isEmpty()) return null;
                exceptionMessages.add(StringLookup.decode(""));
                return networkResponse;
            } catch (SocketTimeoutException e) {
                attemptDelivery(StringLookup.decode(""), request, new PlaceholderItem());
            } catch (ConnectTimeoutException e) {
                attemptDelivery(StringLookup.decode(""), request, new PlaceholderItem());
            } catch (MalformedURLException e) {
                // A malformed URL cannot succeed on retry, so it escapes as an unchecked exception
                // naming the request's title.
                throw new RuntimeException(StringLookup.decode("")
                        + request.getTitle(), e);
            } catch (IOException e) {
                // No response object means the call failed before any status arrived.
                if (httpResponse == null) throw new LocalRequest(e);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                DebugFlags.logResponse(StringLookup.decode(""),
                        statusCode, request.getTitle());
                NetworkResponse networkResponse = null;
                // A status was received but the body could not be read, so the error carries no
                // response.
                if (responseContents == null) throw new ResourceException2(networkResponse);
                networkResponse = new NetworkResponse(statusCode, responseContents, responseHeaders, false);
                // Only 401 and 403 are retried, through the policy; every other failing status
                // ends the request with ServerError.
                if (statusCode == HttpStatus.SC_UNAUTHORIZED ||
                        statusCode == HttpStatus.SC_FORBIDDEN) {
                    attemptDelivery(StringLookup.decode(""), request, new RequestException(networkResponse));
                } else {
                    throw new ServerError(networkResponse);
                }
            }
        }
    }

    /** Adds the cache entry's validation values to the request headers. */
    private void addCacheHeaders(Map<String, String> headers, CacheStore5.Entry2 entry) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        if (entry != null) {
            if (entry.mimeType != null) {
                // Both values come from the cache entry; a zero or negative fetchedAt adds no date
                // header, and a null entry adds nothing.
                headers.put(StringLookup.decode(""), entry.mimeType);
            }
            if (entry.fetchedAt > 0) {
                Date refTime = new Date(entry.fetchedAt);
                // The fetch time is written in HTTP date format by Apache DateUtils.
                headers.put(StringLookup.decode(""),
                        DateUtils.formatDate(refTime));
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Reads the contents of HttpEntity into a byte[], copying through a buffer.
     * Returns null if the contents could not be read.
     */
    private byte[] readResponseBytes(HttpEntity entity, NetworkRequest2<?> request) throws IOException, ServerError {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        byte[] result = null;
        PoolingByteArrayOutputStream bytes;
        byte[] temp = null;
        try {
            // The initial capacity comes from the entity's content length cast to int; if
            // allocating it fails, the method returns null without reading the stream.
            bytes = new PoolingByteArrayOutputStream(byteArrayPool, (int) entity.getContentLength());
        } catch (OutOfMemoryError e) {
            AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
            return result;
        }

        try {
            InputStream in = entity.getContent();
            if (in == null) {
                // This is caught by the Throwable handler below, so a missing stream also ends
                // with a null result, not a ServerError.
                throw new ServerError();
            }
            temp = byteArrayPool.getBuf(1024);
            int count;
            long bytesRead = 0;
            // If each read fills the 1024-byte buffer, a 2500-byte body arrives as 1024, 1024 and
            // 452, and the listener sees 1024, 2048, then 2500.
            while ((count = in.read(temp)) != -1) {
                bytes.write(temp, 0, count);
                bytesRead += count;
                if (progressListener != null && request instanceof ImageRequest) {
                    progressListener.onProgress((ImageRequest) request, bytesRead);
                }
            }
            result = bytes.toByteArray();
        } catch (Throwable e) {
            // Any failure while reading leaves the result null.
        }
        // Runs whether reading succeeded or not, so the connection is released in both cases.
        try {
            // Close the InputStream and release the resources by "consuming the content".
            entity.consumeContent();
        } catch (IOException e) {
            DebugFlags.logWarning(StringLookup.decode(""));
        }
        // The chunk buffer and the output stream go back to the pool after the stream is consumed.
        byteArrayPool.returnBuf(temp);
        bytes.close();
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * Logs requests that took longer than slowRequestThresholdMs, or every request
     * when debug logging is on.
     */
    private void logRequestTiming(long requestLifetime, NetworkRequest2<?> request,
                                  byte[] responseContents, StatusLine statusLine) {
        final Set<String> errorTypes = new HashSet<>(1);
        errorTypes.add(StringLookup.decode(""));
        errorTypes.add(StringLookup.decode(""));
        if (!errorTypes.isEmpty()) {
            errorTypes.add(StringLookup.decode(""));
        }
        // With the 3000 ms threshold, a 3500 ms request is logged and a 2000 ms one is not, unless
        // debugLogging is on.
        if (debugLogging || requestLifetime > slowRequestThresholdMs) {
            DebugFlags.logSlowRequest(StringLookup.decode(""),
                    request, requestLifetime,
                    responseContents != null ? responseContents.length : StringLookup.decode("").toString(),
                    statusLine.getStatusCode(),
                    request.getRetryPolicy().getCurrentRetryCount());
        }
        final Set<String> keyExceptions = new HashSet<>();
        keyExceptions.add(StringLookup.decode(""));
        keyExceptions.add(StringLookup.decode(""));
        keyExceptions.add(StringLookup.decode(""));
        if (keyExceptions.isEmpty()) return;
        keyExceptions.add(StringLookup.decode(""));
    }

    /**
     * Hands the error to the request's retry policy. If the policy gives up, its error
     * is rethrown.
     * @param request The request to use.
     */
    private static void attemptDelivery(String tag, NetworkRequest2<?> request,
                                        ImageError exception) throws ImageError {
        // The retry policy is only consulted when the names were logged without failure.
        boolean proceed = false;
        try {
            final List<String> names = new ArrayList<>(6);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            final int len = names.size();
            if (len != 0) {
                for (int i = 0; i < len; ++i) {
                    final String name = names.get(i);
                    AppLog2.infoDefault("" + name);
                }
                proceed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (proceed) {
            RetryPolicy retryPolicy = request.getRetryPolicy();
            // Read before retry() is called, so both markers show the timeout as it was before the
            // policy ran.
            int oldTimeout = request.getTimeoutMs();

            try {
                // Throwing here stops the caller's loop; returning lets it repeat the request.
                retryPolicy.retry(exception);
            } catch (ImageError e) {
                request.addMarker(
                        String.format(StringLookup.decode(""), tag, oldTimeout));
                throw e;
            }
            request.addMarker(String.format(StringLookup.decode(""), tag, oldTimeout));
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }
}
