package app.util;

/** No connection could be made. */
public class LocalRequest extends ImageError {
    public LocalRequest(Throwable cause) {
        super(cause);
    }
}
