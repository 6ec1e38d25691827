/*
 * Base for requests bounded by a countdown: scheduleRefresh cancels any running timer and starts a
 * new CountdownTimer with 180000 and 1000, driven by the inner TimerCallback. That callback asks
 * to cancel once the context is collected or canContinue() returns true. On finish it clears state
 * and drops the shared timer. If a listener exists and the context is still alive, it then posts
 * onResult(!canceled) through ThreadManager.post(0, ...).
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.utils.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TimedRequestBase {

    protected FingerprintOptions host;
    protected WeakReference<Context> contextRef;

    /**
     * Static, so one timer is shared by all instances, and a new scheduleRefresh in any of them
     * cancels the running one.
     */
    protected static CountdownTimer activeTimer;

    protected FingerprintManager2.ResultCallback listener;

    protected synchronized void scheduleRefresh() {
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            CountdownTimer.TimerCallback timerCallback = new TimerCallback();
            if (activeTimer != null && activeTimer.isRunning()) {
                activeTimer.cancel();
                activeTimer = null;
            }
            activeTimer = new CountdownTimer(timerCallback, 180000, 1000);
            activeTimer.start();
        }
        try {
            ArrayList<String> list = new ArrayList<>(4);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));

            int count = list.size();
            if (count == 0) return;
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected synchronized void clearState() {
    }

    public abstract boolean canContinue();

    class TimerCallback implements CountdownTimer.TimerCallback {

        @Override
        public void onTick() {
        }

        @Override
        public boolean shouldCancel() {
            // A collected context counts as a reason to cancel before canContinue() is consulted.
            if (contextRef.get() == null) {
                return true;
            }
            return canContinue();
        }

        @Override
        public void onFinish(final boolean canceled) {
            TimedRequestBase.this.clearState();
            if (activeTimer != null) {
                activeTimer.cancel();
                activeTimer = null;
            }
            if (listener != null && contextRef.get() != null) {
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        // Reports true when the countdown ran to its end and false when it was
                        // canceled.
                        TimedRequestBase.this.listener.onResult(!canceled);
                    }
                });
            }
        }
    }
}
