package app.util;

/** Thrown when a subscriber's onCompleted fails: the stream can't report it, so it is never swallowed. */
public class ControlException extends RuntimeException {

    public ControlException(String message, Throwable cause) {
        super(message, cause != null ? cause : new NullPointerException());
    }
}
