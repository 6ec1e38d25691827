package app.util;

/** Outcome of parsing a network response: a result with its cache entry, or an error. */
public class Callbacks2<T> {

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(ImageError error);
    }

    public final T result;
    public final CacheStore5.Entry2 cacheEntry;
    public final ImageError error;

    public static <T> Callbacks2<T> success(T result, CacheStore5.Entry2 cacheEntry) {
        return new Callbacks2<>(result, cacheEntry, null);
    }

    public static <T> Callbacks2<T> error(ImageError error) {
        return new Callbacks2<>(null, null, error);
    }

    private Callbacks2(T result, CacheStore5.Entry2 cacheEntry, ImageError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
