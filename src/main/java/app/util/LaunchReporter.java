package app.util;

import com.king.launcher.LauncherApplication;

/**
 * The native ad of a clean result page (1: boost, 2: battery scan). checkAndReport loads it; the
 * listener hears when one is ready (take it with getActiveSession) or when loading ended without
 * one; reset lets it go.
 */
public class LaunchReporter implements AdListener3 {
    private final AdLoader9 loader;
    private SessionListener listener;

    public LaunchReporter(int mode) {
        loader = ProviderFactory.createProvider(LauncherApplication.getInstance(),
                mode == 1 ? StringDecoder.decode("") : StringDecoder.decode(""));
        loader.setListener(this);
    }

    /** The network that filled the ad, by its id (0: unknown). */
    public static int sourceTypeOf(AdData adData) {
        return adData != null && adData.getPlatform() != null ? adData.getPlatform().getId() : AdPlatform.UNKNOWN.getId();
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public void checkAndReport() {
        loader.start();
    }

    public AdData getActiveSession() {
        return loader.fetchResult();
    }

    public void reset() {
        listener = null;
        loader.setListener(null);
        loader.cancel();
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onSessionReady();
        }
    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onSessionClosed();
        }
    }

    @Override
    public void onTrimMemory(int errorCode) {
        onStop();
    }

    @Override
    public void release(AdData item) {
    }

    public interface SessionListener {
        void onSessionReady();

        void onSessionClosed();
    }
}
