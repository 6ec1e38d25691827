package app.util;

import java.util.List;

/** Every fetcher of a load failed; the failures of each are kept as its suppressed exceptions. */
public class FetchException extends Exception {
    public FetchException(String detail, List<Exception> causes) {
        super(detail);
        for (Exception cause : causes) {
            addSuppressed(cause);
        }
    }
}
