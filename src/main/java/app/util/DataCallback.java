package app.util;

/** Told by CallbackRegistry2 when the data of an action it registered for has changed. */
public interface DataCallback {

    void onUpdate();

    void onConfigChanged();
}
