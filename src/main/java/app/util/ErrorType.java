package app.util;

/** How an HTTP answer came out, by its status (HttpErrorHandler sorts the answers). */
public enum ErrorType {
    NONE,
    SUCCESS,
    CONFLICT,
    SERVER_ERROR,
    BAD_REQUEST,
    UNAUTHORIZED,
    FORBIDDEN,
    NOT_FOUND,
    UNKNOWN
}
