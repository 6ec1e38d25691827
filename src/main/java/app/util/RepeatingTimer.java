package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A loader that runs itself again every period while it is switched on (the home screen shown):
 * notifyToggled starts it, notifyChanged stops it, notifyToggledState(true) loads at once.
 */
public abstract class RepeatingTimer implements SettingChangeListener, Runnable {
    private final long initialDelay;
    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            RepeatingTimer.this.run();
            if (running) {
                handler.postDelayed(this, period);
            }
        }
    };

    protected RepeatingTimer(long initialDelay, long period) {
        this.initialDelay = initialDelay;
        this.period = period;
    }

    @Override
    public void notifyToggled() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, initialDelay);
        }
    }

    @Override
    public void notifyToggledState(boolean newValue) {
        if (newValue) {
            fetch(false);
        }
    }

    @Override
    public void notifyChanged() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void notifyChangedState(boolean newValue) {
        if (newValue) {
            notifyToggled();
        } else {
            notifyChanged();
        }
    }
}
