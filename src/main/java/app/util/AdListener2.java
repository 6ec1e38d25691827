package app.util;

/**
 * Listener of an ad controller (ViewHost, AdLoaderController, AdChainManager): the load result, the
 * ad being shown, dismissed or closed, and the controller's status events. Every callback does
 * nothing unless overridden.
 */
public abstract class AdListener2 {

    public void onToggle(boolean lock) {
    }

    public void onProgress(int value) {
    }

    public void onMessage(int result, String message) {
    }

    public void onEvent(long eventCode, int data, String stack) {
    }

    public void onCancel() {
    }

    public void onReset() {
    }

    public void onDismiss() {
    }
}
