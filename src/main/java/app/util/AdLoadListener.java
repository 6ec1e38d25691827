package app.util;

/**
 * Callback of an ad load: the loaded ad or the error code and message. The success and failure
 * callbacks go by several names among the loaders; each alias hands on to onLoaded / onError.
 */
public interface AdLoadListener {

    default void onLoaded(ConfigSource5 ad) {
    }

    default void onSuccess(ConfigSource5 ad) {
        onLoaded(ad);
    }

    default void onAdLoaded(ConfigSource5 ad) {
        onLoaded(ad);
    }

    default void onError(int errorCode, String message) {
    }

    default void onFail(int errorCode, String message) {
        onError(errorCode, message);
    }

    default void onFailed(int errorCode, String message) {
        onError(errorCode, message);
    }

    /** A listener that does nothing unless its callbacks are overridden. */
    class ListenerAdapter implements AdLoadListener {
        private boolean cached;

        /** Whether the ad handed on next came from the cache (true) or from a load (false). */
        public ListenerAdapter setLoading(boolean cached) {
            this.cached = cached;
            return this;
        }

        public boolean hasDefault() {
            return cached;
        }
    }
}
