package app.util;

/** Told what a chat store query loaded, or why nothing came (an empty answer). */
public interface Callback6<T> {
    void onLoaded(T data);

    void deliver(String msg);
}
