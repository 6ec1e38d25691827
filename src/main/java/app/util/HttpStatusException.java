/*
 * IOException that carries an HTTP status code. Each constructor chains down to the four-argument
 * one, which stores the code and the optional cause.
 */
package app.util;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    private final int statusCode;

    public HttpStatusException(final int statusCode) {
        // Builds the message from the code. For example, 404 gives "Http request failed with
        // status code: 404".
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpStatusException(final String message) {
        // -1 stands for "no status code known".
        this(message, -1);
    }

    public HttpStatusException(final String message, final int statusCode) {
        this(message, statusCode, null);
    }

    public HttpStatusException(final String message, final int statusCode, final Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
