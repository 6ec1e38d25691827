package app.util;

/** Thrown when a subscriber's onError itself fails: the failure can't be handed on, so it is never swallowed. */
public class FatalException extends RuntimeException {

    public FatalException(String message, Throwable cause) {
        super(message, cause != null ? cause : new NullPointerException());
    }
}
