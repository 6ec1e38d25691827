/*
 * Carries the result of an HTTP request: status code, raw body bytes, response headers, a
 * not-modified flag and elapsed network time. The shorter constructors fill in defaults by
 * chaining to the full one, and only entity can change after construction.
 */
package app.util;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;

public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    public final boolean notModified;

    public final long networkTimeMs;

    /**
     * No constructor sets this field, so it stays null until a caller assigns it.
     */
    public HttpEntity entity;

    public NetworkResponse(int statusCode, byte[] data,
                           Map<String, String> headers, boolean notModified,
                           long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    public NetworkResponse(int statusCode, byte[] data,
                           Map<String, String> headers, boolean notModified) {
        // Network time defaults to 0.
        this(statusCode, data, headers, notModified, 0);
    }

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        // Assumes a 200 OK status that is not a not-modified reply, with network time 0.
        this(HttpStatus.SC_OK, data, headers, false, 0);
    }
}
