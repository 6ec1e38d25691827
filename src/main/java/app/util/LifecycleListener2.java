package app.util;

/** Told when the activity or fragment that owns image loads starts, stops or is destroyed. */
public interface LifecycleListener2 {
    void onStart();

    void onStop();

    void onDestroy();
}
