package app.util;

/** The host's listener of the lock screen: told which locked app's screen shows and of messages it drops. */
public interface CacheCallback {
    void onSelect(String packageName);

    void onRemove(String message);
}
