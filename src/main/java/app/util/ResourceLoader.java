package app.util;

/** Loads a resource list by a load policy and hands it to the callback. */
public interface ResourceLoader<T> {
    void load(LoadCallback<T> callback, LoadPolicy policy);
}
