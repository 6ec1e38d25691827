/*
 * Passes each AdListener3 callback unchanged to a wrapped listener; with a null delegate every
 * callback does nothing.
 */
package app.util;

public class ForwardingListener2 implements AdListener3 {
    /**
     * The delegate is package-visible, so it can be replaced or cleared after construction. Each
     * callback therefore checks it for null at call time.
     */
    AdListener3 delegate;
    String name;

    public ForwardingListener2(AdListener3 ll, String name2) {
        this.delegate = ll;
        this.name = name2;
    }

    @Override //  AdListener3
    public void onStarted() {
        if (this.delegate != null) {
            this.delegate.onStarted();
        }
    }

    @Override //  AdListener3
    public void onFinished() {
        if (this.delegate != null) {
            this.delegate.onFinished();
        }
    }

    @Override //  AdListener3
    public void onStateChanged(int state) {
        if (this.delegate != null) {
            this.delegate.onStateChanged(state);
        }
    }

    @Override //  AdListener3
    public void onReport(AdData pendingReport) {
        if (this.delegate != null) {
            this.delegate.onReport(pendingReport);
        }
    }
}
