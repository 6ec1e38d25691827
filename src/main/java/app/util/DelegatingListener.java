package app.util;

/** An AdListener2 that hands every callback on to the listener it wraps; subclasses look at some on the way. */
public class DelegatingListener extends AdListener2 {
    private final AdListener2 listener;

    public DelegatingListener(AdListener2 listener) {
        this.listener = listener;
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
