package app.util;

/**
 * Listener of an ad controller (ViewHost, AdLoaderController, AdChainManager): the load result, the
 * ad being shown, dismissed or closed, and the controller's status events. Every callback does
 * nothing unless overridden.
 */
public abstract class AdListener2 {

    public void onLoaded() {
    }

    public void onLoadResult(boolean success) {
    }

    public void onAdReady() {
    }

    public void onError(int code) {
    }

    public void onToggle(boolean lock) {
    }

    public void onProgress(int value) {
    }

    public void onMessage(int result, String message) {
    }

    public void onEvent(long eventCode, int data, String stack) {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    public void onAdStateChanged(boolean currState) {
    }

    public void onAdShown() {
    }

    public void onAdClosed() {
    }

    public void onClosed() {
    }

    public void onAdCompleted() {
    }

    public void onReward(int amount) {
    }

    public void onPaused() {
    }

    public void onCancel() {
    }

    public void onReset() {
    }

    public void onDismiss() {
    }
}
