package app.util;

/** Stand-in for the ad SDK's load/show callback (both of its callers' method sets; the SDK is not in this tree). */
public abstract class AdCallback2 {
    public void onProgress(int loadResult) {
    }

    public void onResult(boolean result) {
    }

    public void onFailed() {
    }

    public void onClosed() {
    }

    public void onShown() {
    }

    public void onError(int errorCode) {
    }

    public void onLoaded(boolean isReady) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdShown() {
    }
}
