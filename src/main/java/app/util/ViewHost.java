/*
 * Contract for a named host with a priority that binds an AdListener2, attaches to and detaches
 * from an Activity, reports its visibility and exposes an AdPlatform and an AdNetwork.
 * ForwardingViewHost passes each call straight to a wrapped ViewHost, so a subclass can override
 * only the calls it needs to change.
 */
package app.util;

import android.app.Activity;

public interface ViewHost {
    String getTag();

    String getName();

    void bindListener(AdListener2 onStatusListener);

    AdPlatform getConfig();

    AdNetwork getController();

    int getPriority();

    boolean isVisible();

    void attachActivity(Activity a);

    void detach();

    void release();

    /**
     * Forwards all ten methods unchanged. The delegate is protected so subclasses can call it
     * directly, and a null delegate throws NullPointerException on the first call.
     */
    class ForwardingViewHost implements ViewHost{
        protected final ViewHost delegate;

        public ForwardingViewHost(ViewHost delegate){
            this.delegate = delegate;
        }

        @Override
        public String getTag() {
            return delegate.getTag();
        }

        @Override
        public void bindListener(AdListener2 onStatusListener) {
            delegate.bindListener(onStatusListener);
        }

        @Override
        public void detach() {
            delegate.detach();
        }

        @Override
        public void attachActivity(Activity a) {
            delegate.attachActivity(a);
        }

        @Override
        public boolean isVisible() {
            return delegate.isVisible();
        }

        @Override
        public AdPlatform getConfig() {
            return delegate.getConfig();
        }

        @Override
        public AdNetwork getController() {
            return delegate.getController();
        }

        @Override
        public int getPriority() {
            return delegate.getPriority();
        }

        @Override
        public String getName() {
            return delegate.getName();
        }

        @Override
        public void release() {
            delegate.release();
        }
    }
}
