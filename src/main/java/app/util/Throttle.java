package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs {@link #doRun} at most the given number of times a second while it is not idle (e.g. to redraw a view
 * while its content moves).
 */
public abstract class Throttle {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMs;
    private boolean idle = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!idle) {
                doRun();
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public Throttle(int timesPerSecond) {
        this.intervalMs = 1000L / Math.max(1, timesPerSecond);
    }

    public abstract void doRun();

    public void setIdle(boolean idle) {
        if (this.idle == idle) {
            return;
        }
        this.idle = idle;
        handler.removeCallbacks(tick);
        if (!idle) {
            handler.post(tick);
        }
    }
}
