/*
 * Passes each ReportCallback event, with its argument unchanged, to a wrapped delegate, and drops
 * the event when the delegate is null.
 */
package app.util;

/**
 * 回调监听转发类
 */
public class ForwardingListener implements ReportCallback {
    ReportCallback delegate;
    /**
     * The constructor stores this alongside the delegate, but no method here reads it.
     */
    String tag;

    public ForwardingListener(ReportCallback delegate, String tag) {
        this.delegate = delegate;
        this.tag = tag;
    }

    @Override
    public void onDone() {
        if (delegate != null) {
            delegate.onDone();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (delegate != null) {
            delegate.onProgress(progress);
        }
    }

    @Override
    public void onResult(AdData finished) {
        if (delegate != null) {
            delegate.onResult(finished);
        }
    }
}
