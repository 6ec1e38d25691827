package app.util;

/** A failed network request, with the server's response where there was one. */
public class ImageError extends Exception {
    public final NetworkResponse networkResponse;

    public ImageError() {
        networkResponse = null;
    }

    public ImageError(NetworkResponse response) {
        networkResponse = response;
    }

    public ImageError(String message) {
        super(message);
        networkResponse = null;
    }

    public ImageError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
