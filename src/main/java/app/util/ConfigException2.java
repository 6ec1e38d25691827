/*
 * An AppException that also carries an ErrorKind, fixed at construction; the one-argument
 * constructor uses the superclass's no-argument constructor.
 */
package app.util;

public class ConfigException2 extends AppException {
    private final ErrorKind kind;

    public enum ErrorKind {
        BAD_CONFIG,
        UNAVAILABLE,
        TOO_MANY_REQUESTS
    }

    /**
     * 初始化
     */
    public ConfigException2(ErrorKind errorKind) {
        this.kind = errorKind;
    }

    /**
     * 初始化
     */
    public ConfigException2(String message, ErrorKind errorKind) {
        super(message);
        this.kind = errorKind;
    }
}
