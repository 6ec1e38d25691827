package app.util;

/** Says when a cached result is too old to be served without asking the server again. */
public interface ExpiryPolicy {
    boolean isExpired(Response response);
}
