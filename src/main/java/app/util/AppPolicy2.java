package app.util;

/** Coordinates requests that load into one target (e.g. a thumbnail and its full image). */
public interface AppPolicy2 {
    boolean isAllowed(Request2 request);

    boolean isBlocked(Request2 request);

    boolean isActive();

    void onAppChanged(Request2 request);
}
