/*
 * Holds a Handler bound to the main thread's Looper, together with the worker task, bitmap pool
 * and result handler passed in at construction.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHelper {

    /**
     * Built on the main Looper, so anything posted through this handler runs on the UI thread,
     * whichever thread created the helper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BitmapPool pool;
    private final ResultHandler results;
    private final WorkerTask worker;

    public MainThreadHelper(WorkerTask worker, BitmapPool pool, ResultHandler results) {
        this.worker = worker;
        this.pool = pool;
        this.results = results;
    }

}
