/*
 * An IOException signalling a reset stream; its ErrorCode is kept in a public field and in the
 * message.
 */
package app.util;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
