package app.util;

/**
 * The full-screen ad player of the lock screen (FullScreenAdController): started, stopped, paused and released
 * by it, busy while it plays; it tells its listener when the ad shows and when it goes on again.
 */
public class FullScreenAdLoader {

    public interface Listener {
        void onAdShown();

        void onAdResumed();
    }

    private Listener listener;
    private boolean busy;
    private boolean paused;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isBusy() {
        return busy;
    }

    public void start() {
        busy = true;
        if (paused) {
            paused = false;
            if (listener != null) {
                listener.onAdResumed();
            }
        } else if (listener != null) {
            listener.onAdShown();
        }
    }

    public void stop() {
        busy = false;
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        busy = false;
        paused = false;
        listener = null;
    }
}
