package app.util;

/**
 * A failure of a remote fetch; ThrottledException is the one for a throttled fetch.
 */
public class AdException extends Exception {

    public AdException(String message) {
        super(message);
    }
}
