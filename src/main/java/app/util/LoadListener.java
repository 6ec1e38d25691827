package app.util;

/**
 * Callback of one network adapter's ad request to its loader (BaseAdLoader): the loaded ad, or the
 * placement id, ad level, error code and message. The adapters name the two callbacks differently;
 * each alias hands on to onSuccess / onFail.
 */
public interface LoadListener {

    void onSuccess(ConfigSource5 ad);

    void onFail(String posId, int level, int errorCode, String errorMsg);

    default void onLoaded(ConfigSource5 ad) {
        onSuccess(ad);
    }

    default void onAdLoaded(ConfigSource5 ad) {
        onSuccess(ad);
    }

    default void onLoadFailed(String posId, int level, int errorCode, String errorMsg) {
        onFail(posId, level, errorCode, errorMsg);
    }

    default void onLoadError(String posId, int level, int errorCode, String errorMsg) {
        onFail(posId, level, errorCode, errorMsg);
    }

    default void onError(String posId, int level, int errorCode, String errorMsg) {
        onFail(posId, level, errorCode, errorMsg);
    }
}
