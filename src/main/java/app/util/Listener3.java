package app.util;

/** Told that the app lock's state (its locked apps) changed. */
public interface Listener3 {
    void onStateChanged();
}
