package app.util;

/**
 * Callback of one network adapter's ad request to its loader (BaseAdLoader): the loaded ad, or the
 * placement id, ad level, error code and message.
 */
public interface LoadListener {

    void onSuccess(ConfigSource5 ad);

    void onFail(String posId, int level, int errorCode, String errorMsg);
}
