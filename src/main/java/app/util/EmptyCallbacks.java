package app.util;

/**
 * Ready-made CoverLoaders: one that is already stopped and does nothing, and one that runs an action when
 * it is stopped.
 */
public final class EmptyCallbacks {
    private static final CoverLoader EMPTY = new CoverLoader() {
        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {
        }
    };

    private EmptyCallbacks() {
    }

    public static CoverLoader getEmpty() {
        return EMPTY;
    }

    public static CoverLoader fromSource(Cancelable onUnsubscribe) {
        return new CancellationState(onUnsubscribe);
    }
}
