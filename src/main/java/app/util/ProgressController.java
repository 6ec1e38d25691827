/*
 * Fills a ProgressBar from 0 to 100, one step per tick, through a chain of delayed Handler
 * messages. When the bar reads 100, the chain stops and the listener receives true. The Handler
 * binds to the Looper of the thread that builds the controller, so that thread needs a Looper.
 * After release, no further ticks are scheduled.
 */
package app.util;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProgressController {

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * The value pushed to the bar. The loop ends on the bar's own value, so a bar already at 100
     * finishes on the first tick.
     */
    public int progress = 0;
    private ProgressBar progressBar;
    private ResultCallback<Boolean> listener;
    private ProgressHandler handler = new ProgressHandler(this);

    public ProgressController(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // A maximum of 100 matches the completion check in tick.
        progressBar.setMax(100);
    }

    public void setListener(ResultCallback<Boolean> listener) {
        this.listener = listener;
    }

    private void notifyListener(boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void tick() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (progressBar != null) {
            // The check comes before the step: 100 ticks raise the bar to 100, and the 101st tick
            // finishes, roughly one second at 10 ms each.
            if (progressBar.getProgress() == 100) {
                cancelTick();
                notifyListener(true);

            } else {
                progress++;
                progressBar.setProgress(progress);
                // Each tick schedules the next, so a single scheduleTick call starts the whole
                // chain.
                scheduleTick(10);

            }
        }

        List<String> strings = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                String s = StringDecoder.decode("") + i;
                strings.add(s);
            }
        }
        strings.isEmpty();
    }

    public void scheduleTick(long delay) {
        if (handler != null) {
            // 101 is the only code that handleMessage acts on.
            handler.sendEmptyMessageDelayed(101, delay);
        }
    }

    public void cancelTick() {
        if (handler != null) {
            handler.removeMessages(101);
        }
    }

    public void release() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // With the handler null, scheduleTick and cancelTick do nothing, and with the bar
            // null, tick does not step.
            handler = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (progress != 0) {
            progress = 0;
        }
    }

    static class ProgressHandler extends Handler {
        /**
         * A weak reference, so pending messages do not keep the controller alive; once it is
         * collected, queued ticks are dropped.
         */
        WeakReference<ProgressController> ownerRef;

        ProgressHandler(ProgressController owner) {
            ownerRef = new WeakReference<>(owner);
        }


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                ProgressController owner = ownerRef.get();
                if (owner != null) owner.tick();
            }
        }
    }

}
