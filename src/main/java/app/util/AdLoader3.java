/*
 * Hands ads from three shared workers to listeners, and queues the listeners that cannot be served
 * at once. enqueue gives the listener the first worker result that is present and not expired. If
 * no result qualifies, the listener moves to the head of the shared pending queue. Either way,
 * every worker that is not ready is then started. When any worker completes, the shared callback
 * posts a drain that pairs each usable worker result with the next queued listener.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

public final class AdLoader3 {
    // Preloaded native ad holders
    private static final Bootstrapper[] workers;

    // Global pending requests
    private static final LinkedList<AdLoadListener> pending = new LinkedList<>();

    // Singleton instance
    public static final AdLoader3 instance = new AdLoader3();

    private AdLoader3() {
        // private to enforce object singleton
    }

    /**
     * Returns the live shared queue rather than a copy, so any change a caller makes also changes
     * what drainPending serves.
     */
    public static final LinkedList getPending() {
        return pending;
    }

    // accessor for the private drain method
    public static final void drain(AdLoader3 loader) {
        loader.drainPending();
    }

    // Callback shared by all workers; drains pending listeners once a worker completes
    private static final Bootstrapper.Callback drainCallback = new Bootstrapper.Callback() {
        @Override
        public void onComplete() {
            // Runs each time any worker completes. With nothing queued it only logs; otherwise the
            // drain is posted to ThreadManager instead of running inside this callback.
            String tag = StringLookup.decode("");
            String msg = StringLookup.decode("") + pending.size();
            Logger7.info(tag, msg);
            if (pending.isEmpty()) {
                Logger7.info(
                        StringLookup.decode(""),
                        StringLookup.decode("")
                );
                return;
            }
            ThreadManager.post(
                    0,
                    () -> drainOnThread()
            );
        }

        private static final void drainOnThread() {
            AdLoader3.drain(AdLoader3.instance);
        }
    };

    static {

        // Static initialisers run in source order, so drainCallback is already assigned when all
        // three workers receive it.
        Bootstrapper.Callback cb = drainCallback;
        String name1 = StringLookup.decode("");
        String name2 = StringLookup.decode("");
        String name3 = StringLookup.decode("");

        workers = new Bootstrapper[]{
                new Bootstrapper(name1, cb),
                new Bootstrapper(name2, cb),
                new Bootstrapper(name3, cb)
        };
    }

    /**
     * Called from the finally block in enqueue, so it runs after every request, whether served or
     * not, and even if the listener's callback throws.
     */
    private final void flushWorkers(Context ctx) {
        String tag = StringLookup.decode("");
        String msg = StringLookup.decode("");
        AppLog2.info(tag, msg);

        tag = StringLookup.decode("");
        msg = StringLookup.decode("");
        Logger7.info(tag, msg);

        Bootstrapper[] arr = workers;
        for (Bootstrapper worker : arr) {
            // Bootstrapper is started if not ready
            if (!worker.isReady()) {
                String logMsg = worker.getName() + StringLookup.decode("");
                Logger7.info(StringLookup.decode(""), logMsg);
                worker.start(ctx);
            }
        }
        HashSet<String> keys = new HashSet<>(8);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringLookup.decode(""));
    }

    public final void enqueue(Context ctx, AdLoadListener listener) {
        boolean empty = TextUtils.isEmpty(StringLookup.decode(""));
        // String.valueOf of a timestamp is never empty, so this block runs on every call.
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            Context appCtx = ctx;
            AdLoadListener cb = listener;
            Preconditions3.requireNonNull(appCtx, StringLookup.decode(""));
            Preconditions3.requireNonNull(cb, StringLookup.decode(""));

            // The label lets a successful delivery break out of the try, which skips the queueing
            // steps while the finally block still runs.
            delivered:
            try {
                String logMsg = StringLookup.decode("") + pending.size();
                Logger7.info(StringLookup.decode(""), logMsg);

                for (Bootstrapper worker : workers) {
                    LoadAttempt nativeAd = worker.getResult();
                    if (nativeAd == null) {
                        continue;
                    }
                    // An expired result counts as absent and the scan moves on. For example, if
                    // the first worker's ad has expired and the second's is fresh, the second is
                    // delivered.
                    if (nativeAd.isExpired()) {
                        nativeAd = null;
                    }
                    if (nativeAd != null) {
                        String wName = StringLookup.decode("") + worker.getName();
                        Logger7.info(StringLookup.decode(""), wName);

                        // Removing first stops a listener queued by an earlier call from being
                        // served a second time by drainPending.
                        pending.remove(cb);
                        cb.onAdLoaded(nativeAd);
                        break delivered;
                    }
                }

                String msg = StringLookup.decode("");
                Logger7.info(StringLookup.decode(""), msg);

                // Remove followed by addFirst leaves one entry per listener from this path and
                // puts the newest request at the head, where drainPending's poll takes it first.
                pending.remove(cb);
                pending.addFirst(cb);
            } finally {
                flushWorkers(appCtx);
            }
        }

        ArrayList<String> shuffled = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                shuffled.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        shuffled.isEmpty();
    }

    private final void drainPending() {
        Context ctx = BaseApplication.getAppContext();
        if (!(ctx == null || pending.isEmpty())) {
            Bootstrapper[] arr = workers;
            // Each worker with a usable result serves one listener from the head. For example, two
            // ready workers and three queued listeners serve the first two and leave the third
            // queued; poll returning null once the queue runs dry is checked below.
            for (Bootstrapper worker : arr) {
                LoadAttempt nativeAd = worker.getResult();
                if (nativeAd == null) {
                    continue;
                }
                if (nativeAd.isExpired()) {
                    nativeAd = null;
                }
                if (nativeAd != null) {
                    AdLoadListener cb = pending.poll();
                    if (cb != null) {
                        cb.onAdLoaded(nativeAd);
                    }
                }
            }
        }
        var tag = StringLookup.decode("");
        var msg = StringLookup.decode("");
        AppLog2.verbose(tag, msg);
    }

}
