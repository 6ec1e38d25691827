package app.util;

/** Receives the notification cleaner's statistics events (key, value, flag). */
public interface EventCallback {
    void onEvent(String key, String value, boolean param);
}
