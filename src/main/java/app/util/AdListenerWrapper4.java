package app.util;

/** Passes a native ad loader's events on to the caller's listener, logged with the placement's alias. */
public class AdListenerWrapper4 implements AdListener3 {
    private final AdListener3 callback;
    private final String alias;

    public AdListenerWrapper4(AdListener3 callback, String alias) {
        this.callback = callback;
        this.alias = alias;
    }

    @Override
    public void onStart() {
        Logger7.track(alias, StringDecoder.decode(""));
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onStop() {
        if (callback != null) {
            callback.onStop();
        }
    }

    @Override
    public void onTrimMemory(int errorCode) {
        Logger7.track(alias, StringDecoder.decode("") + errorCode);
        if (callback != null) {
            callback.onTrimMemory(errorCode);
        }
    }

    @Override
    public void release(AdData item) {
        if (callback != null) {
            callback.release(item);
        }
    }
}
