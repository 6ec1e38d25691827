package app.util;

/**
 * The native ad that the theme lists show in one of their rows: the one at hand (pending) and its data (current).
 * Pages listen for it with a {@link ReadyListener}; none is at hand until an ad loader hands one over.
 */
public class TaskQueue3 {

    /** Told when the ad at hand changed, so the pages refresh their ad row. */
    public interface ReadyListener {
        void onRefreshStatus();
    }

    private static final TaskQueue3 instance = new TaskQueue3();

    private ReadyListener readyListener;
    private PendingReport pending;
    private AdData current;

    public static TaskQueue3 getInstance() {
        return instance;
    }

    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    public PendingReport getPending() {
        return pending;
    }

    public AdData getCurrent() {
        return current;
    }
}
