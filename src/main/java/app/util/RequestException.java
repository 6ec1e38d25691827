package app.util;

/** The server refused the request (401/403) or its headers or body could not be made. */
public class RequestException extends ImageError {
    public RequestException() {
    }

    public RequestException(NetworkResponse response) {
        super(response);
    }
}
