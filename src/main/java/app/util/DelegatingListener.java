package app.util;

/** An AdListener2 that hands every callback on to the listener it wraps; subclasses look at some on the way. */
public class DelegatingListener extends AdListener2 {
    private final AdListener2 listener;

    public DelegatingListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void onLoadResult(boolean success) {
        if (listener != null) {
            listener.onLoadResult(success);
        }
    }

    @Override
    public void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void onError(int code) {
        if (listener != null) {
            listener.onError(code);
        }
    }

    @Override
    public void onToggle(boolean lock) {
        if (listener != null) {
            listener.onToggle(lock);
        }
    }

    @Override
    public void onProgress(int value) {
        if (listener != null) {
            listener.onProgress(value);
        }
    }

    @Override
    public void onMessage(int result, String message) {
        if (listener != null) {
            listener.onMessage(result, message);
        }
    }

    @Override
    public void onEvent(long eventCode, int data, String stack) {
        if (listener != null) {
            listener.onEvent(eventCode, data, stack);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (listener != null) {
            listener.onVisibilityChanged(isVisible);
        }
    }

    @Override
    public void onAdStateChanged(boolean currState) {
        if (listener != null) {
            listener.onAdStateChanged(currState);
        }
    }

    @Override
    public void onAdShown() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onAdCompleted() {
        if (listener != null) {
            listener.onAdCompleted();
        }
    }

    @Override
    public void onReward(int amount) {
        if (listener != null) {
            listener.onReward(amount);
        }
    }

    @Override
    public void onPaused() {
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onReset() {
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
