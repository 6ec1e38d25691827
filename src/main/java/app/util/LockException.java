/*
 * Carries an integer error code alongside the message and optional cause, so a catcher can branch
 * on getErrorCode() rather than on text.
 */
package app.util;

public class LockException
        extends AppException {

    private final int errorCode;

    public LockException(int errCode, String message) {
        super(message);
        this.errorCode = errCode;
    }

    public LockException(int errCode, String message, Throwable error) {
        super(message, error);
        this.errorCode = errCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

}
