package app.util;

/** Told what a load of an ad (or other data) came to: the result, nothing found, or the shown result dismissed. */
public interface ResultListener3<T> {
    void onResult(T result);

    void onEmpty();

    void onDismiss();
}
